// Stand-in for NeoForge 21.1's ClientTickEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class ClientTickEvent extends Event {
    public static class Post extends ClientTickEvent {
    }
}
