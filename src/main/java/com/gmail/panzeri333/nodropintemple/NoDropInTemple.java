/*
 * Registers the drop listener and the nodrop command handler, writes the bundled default config
 * when none exists, and logs both lists.
 */
package com.gmail.panzeri333.nodropintemple;

import org.bukkit.plugin.java.JavaPlugin;

public class NoDropInTemple extends JavaPlugin{

	@Override
	public void onEnable() {
		//Register events and command
		getServer().getPluginManager().registerEvents(new NoDropListener(this), this);
		getCommand("nodrop").setExecutor(new NoDropCommandExecutor(this));
		
		//Write the default config if missing
		this.saveDefaultConfig();
		
		getLogger().info("Drops allowed in: " + getConfig().getStringList("allowed_worlds").toString());
		getLogger().info("Droppable items are : " + getConfig().getStringList("allowed").toString());
		getLogger().info("Drop disabled in temple");
	}

	@Override
	public void onDisable() {
		getLogger().info("Drop enabled in temple");
	}
	
	/**
	 * Rereads the config file. The listener and the command handler query the lists on every use,
	 * so new values apply without registering anything again.
	 */
	public void reloadPlugin() {
		this.reloadConfig();
		
		getLogger().info("Drops NOW allowed in: " + getConfig().getStringList("allowed_worlds").toString());
		getLogger().info("Droppable items NOW are : " + getConfig().getStringList("allowed").toString());
	}
}
