/*
 * Handles the nodrop command, which shows or edits two string lists in the plugin config:
 * "allowed_worlds", where drops are left alone, and "allowed", the material names that may be
 * dropped elsewhere. Each branch is chosen by the count and text of the arguments. Edits read the
 * current list, change it, write it back with set and then save the config to disk. Returning
 * false makes Bukkit show the usage text.
 */
package com.gmail.panzeri333.nodropintemple;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NoDropCommandExecutor implements CommandExecutor {

	/**
	 * Every branch reads the lists fresh through this plugin, so edits made here and reloads take
	 * effect at once.
	 */
	public NoDropInTemple plugin = null;
	
	public NoDropCommandExecutor(NoDropInTemple plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		// The config is reread from disk before echoing, so the lists shown are the ones on file,
		// including edits made by hand.
		if(args.length == 1 && args[0].equalsIgnoreCase("reload")){
			plugin.reloadPlugin();
			
			sender.sendMessage("Drops NOW allowed in: " + plugin.getConfig().getStringList("allowed_worlds").toString());
			sender.sendMessage("Droppable items NOW are : " + plugin.getConfig().getStringList("allowed").toString());
			sender.sendMessage("[NoDropInTemple] Reload Completed!");
			return true;
		}
		else if(args.length == 2 && args[0].equalsIgnoreCase("item") && args[1].equalsIgnoreCase("list")){
			sender.sendMessage("Droppable items are: " + plugin.getConfig().getStringList("allowed").toString());
			return true;
		}
		else if(args.length == 2 && args[0].equalsIgnoreCase("world") && args[1].equalsIgnoreCase("list")){
			sender.sendMessage("Drops allowed in: " + plugin.getConfig().getStringList("allowed_worlds").toString());
			return true;
		}
		else if(args.length == 3 && args[0].equalsIgnoreCase("world")){
			List<String> worlds = plugin.getConfig().getStringList("allowed_worlds");
			if(args[1].equalsIgnoreCase("add")){
				if(args[2].equalsIgnoreCase("this")){
					if(!(sender instanceof Player)){
						sender.sendMessage("[NoDropInTemple] You must be a player to use 'this' as world");
						return false;
					}
					Player player = (Player) sender;
					String worldName = player.getWorld().getName();
					// The contains check runs first, so add is reached only for a new name. A
					// duplicate gets the error message and leaves the list unchanged.
					if(!worlds.contains(worldName) && worlds.add(worldName)){
						sender.sendMessage("[NoDropInTemple] World " + worldName + " Added!");
						plugin.getConfig().set("allowed_worlds", worlds);
					}
					else sender.sendMessage("[NoDropInTemple] Error adding World " + worldName + "!");
				}
				else{
					if(!worlds.contains(args[2]) && worlds.add(args[2])){
						sender.sendMessage("[NoDropInTemple] World " + args[2] + " Added!");
						plugin.getConfig().set("allowed_worlds", worlds);
					}
					else sender.sendMessage("[NoDropInTemple] Error adding World " + args[2] + "!");
				}
				
			}
			else if(args[1].equalsIgnoreCase("remove")){
				if(args[2].equalsIgnoreCase("this")){
					if(!(sender instanceof Player)){
						sender.sendMessage("[NoDropInTemple] You must be a player to use 'this' as world");
						return false;
					}
					Player player = (Player) sender;
					String worldName = player.getWorld().getName();
					if(worlds.remove(worldName)){
						sender.sendMessage("[NoDropInTemple] World " + worldName + " Removed!");
						plugin.getConfig().set("allowed_worlds", worlds);
					}
					else sender.sendMessage("[NoDropInTemple] Error removing World " + worldName + "!");
				}
				else{
					if(worlds.remove(args[2])){
						sender.sendMessage("[NoDropInTemple] World " + args[2] + " Removed!");
						plugin.getConfig().set("allowed_worlds", worlds);
					}
					else sender.sendMessage("[NoDropInTemple] Error removing World " + args[2] + "!");
				}
				
			}
			else{
				return false;
			}
			
			// This save runs after every add or remove attempt, whether it succeeded or not.
			plugin.saveConfig();
			
			sender.sendMessage("Drops NOW allowed in: " + plugin.getConfig().getStringList("allowed_worlds").toString());
			return true;
		}
		else if(args.length == 3 && args[0].equalsIgnoreCase("item")){
			String itemName = null;
			if(args[2].equalsIgnoreCase("this")){
				if(!(sender instanceof Player)){
					sender.sendMessage("[NoDropInTemple] You must be a player to use 'this' as world");
					return false;
				}
				Player player = (Player) sender;
				itemName = player.getItemInHand().getType().toString();
			}
			else{
				itemName = args[2];
			}
			
			// The name is upper-cased before lookup, so "diamond" becomes DIAMOND. A name with no
			// matching constant makes valueOf throw, and the list is left untouched.
			Material m = null;
			try{
				m = Material.valueOf(itemName.toUpperCase());
			}
			catch(Exception e){
				plugin.getLogger().info("ERROR! Could not create item " + args[2] + ".");
				return false;
			}
			
			List<String> items = plugin.getConfig().getStringList("allowed");
			if(args[1].equalsIgnoreCase("add")){
				// Entries are stored as the enum constant's name, the same form the listener
				// compares against.
				if(!items.contains(m.toString()) && items.add(m.toString())){
					sender.sendMessage("[NoDropInTemple] Item " + m.toString() + " Added!");
					plugin.getConfig().set("allowed", items);
				}
				else sender.sendMessage("[NoDropInTemple] Error adding Item " + m.toString() + "!");
			}
			else if(args[1].equalsIgnoreCase("remove")){
				if(items.remove(m.toString())){
					sender.sendMessage("[NoDropInTemple] Item " + m.toString() + " Removed!");
					plugin.getConfig().set("allowed", items);
				}
				else sender.sendMessage("[NoDropInTemple] Error removing Item " + m.toString() + "!");
			}
			else{
				return false;
			}
			
			plugin.saveConfig();
			
			sender.sendMessage("Droppable items NOW are : " + plugin.getConfig().getStringList("allowed").toString());
			return true;
		}
		return false;
	}

}
