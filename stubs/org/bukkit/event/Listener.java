// Stand-in for the plug-in API.
package org.bukkit.event;

public interface Listener {
}
