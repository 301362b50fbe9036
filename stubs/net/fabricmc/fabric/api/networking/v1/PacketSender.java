// Stand-in for Fabric API's PacketSender: handed to receivers, used by nothing here.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
