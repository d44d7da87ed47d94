// Stand-in for Vault with an economy plugin: players' balances, in memory; every balance starts at 0.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	@Override
	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	/** Takes the amount, if the balance holds it. */
	@Override
	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		double balance = getBalance(playerName);
		if (amount < 0 || balance < amount) return new EconomyResponse(false);
		balances.put(playerName, balance - amount);
		return new EconomyResponse(true);
	}

	public void setBalance(String playerName, double amount) {
		balances.put(playerName, amount);
	}
}
