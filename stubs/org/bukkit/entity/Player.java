// Stand-in for the plug-in API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends CommandSender, Entity {
	ItemStack getItemInHand();
}
