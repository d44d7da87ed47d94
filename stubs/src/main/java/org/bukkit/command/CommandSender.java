// Stand-in for Bukkit's org.bukkit.command.CommandSender: who runs a command and is answered.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
