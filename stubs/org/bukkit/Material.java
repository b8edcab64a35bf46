// Stand-in for the plug-in API: a few of the game's item types.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, DIAMOND, TORCH
}
