// Stand-in for the plug-in API.
package org.bukkit.entity;

import org.bukkit.World;

public interface Entity {
	World getWorld();
}
