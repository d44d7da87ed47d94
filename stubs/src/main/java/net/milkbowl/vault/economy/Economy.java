// Stand-in for Vault's net.milkbowl.vault.economy.Economy: the economy service an economy plugin provides.
package net.milkbowl.vault.economy;

public interface Economy {
	/**
	 * Only two of Vault's Economy methods are here.
	 */
	double getBalance(String playerName);

	EconomyResponse withdrawPlayer(String playerName, double amount);
}
