// Stand-in for the plug-in API.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
