// Stand-in for Forge 47's net.minecraftforge.network.simple.SimpleChannel: a named channel with its protocol version
// and the versions each side accepts from the other.
package net.minecraftforge.network.simple;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public record SimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
        Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
    /** The login handshake: the client accepts the server's version and the server the client's. */
    public boolean handshake(String serverVersion, String clientVersion) {
        return clientAcceptedVersions.test(serverVersion) && serverAcceptedVersions.test(clientVersion);
    }
}
