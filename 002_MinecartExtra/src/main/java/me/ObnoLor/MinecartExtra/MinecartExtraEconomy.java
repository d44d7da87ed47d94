/*
 * Charges players through the Vault economy service, which is looked up once at construction. take
 * checks the balance, withdraws the amount, tells the player the result and returns whether the
 * money was taken.
 */
package me.ObnoLor.MinecartExtra;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class MinecartExtraEconomy {
	private Economy economy = null;
	private MinecartExtra plugin;
	public MinecartExtraEconomy(MinecartExtra plugin){
		this.plugin = plugin;
		// When no provider is registered, only a warning is logged and the economy field stays
		// null.
		if (!setupEconomy()){
			this.plugin.getLogger().warning(this.plugin.getStrings().getNoEconomPlugin());
		}
	}

	public boolean take(Player player, double amount) {
		// The balance is checked before the withdrawal so that a short balance gets its own
		// message; a failed withdrawal is reported separately.
		if (economy.getBalance(player.getName()) < amount){
			player.sendMessage(ChatColor.RED + plugin.getStrings().getNotEnoughMoney(Double.toString(amount)));
			return false;
		}
		EconomyResponse ecoRes = economy.withdrawPlayer(player.getName(), amount);
		if (!(ecoRes.transactionSuccess())){
			player.sendMessage(ChatColor.RED + plugin.getStrings().getErrorTakeMoney());
			return false;
		}
		player.sendMessage(ChatColor.YELLOW + plugin.getStrings().getTakeMoneySucc(Double.toString(amount)));
		return true;
	}
	private Boolean setupEconomy()
    {
		RegisteredServiceProvider<Economy> economyProvider = plugin.getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        if (economy != null)
        	return true;
        return false;
    }
}
