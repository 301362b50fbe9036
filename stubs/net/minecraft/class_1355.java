// Stand-in for Minecraft's GoalSelector (class_1355): runs its goals in priority order.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_1355 {
    public record Entry(int priority, class_1352 goal) {
    }

    private final List<Entry> goals = new ArrayList<>();
    private final Set<class_1352> running = new HashSet<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public List<Entry> goals() {
        return goals;
    }

    /**
     * Every goal that can start here runs at once, unlike Minecraft, where goals sharing a control
     * shut each other out by priority.
     */
    public void tick() {
        for (Entry entry : goals) {
            class_1352 goal = entry.goal();
            if (running.contains(goal)) {
                if (goal.method_6266()) {
                    goal.tick();
                } else {
                    running.remove(goal);
                    goal.stop();
                }
            } else if (goal.method_6264()) {
                running.add(goal);
                goal.start();
                goal.tick();
            }
        }
    }
}
