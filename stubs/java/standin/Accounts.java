package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory store of the stand-in game server: accounts, their characters and each character's
 * saved records (Save_RMS_Server keys). Nothing is written to disk; every method is synchronized
 * on the store. Rules for names and passwords are the ones written in stubs/protocol.md.
 */
public class Accounts {

	/** Characters one account may hold: the select screen has three slots. */
	public static final int MAX_CHARS = 3;

	public static class Account {
		public final String user;
		public final String pass;
		public final List<Chara> chars = new ArrayList<Chara>();
		/** Records saved before a character was chosen. */
		public final Map<Byte, byte[]> records = new HashMap<Byte, byte[]>();

		Account(String user, String pass) {
			this.user = user;
			this.pass = pass;
		}
	}

	public static class Chara {
		public final int id;
		public final String name;
		public final byte clazz;
		public short lv = 1;
		/** Part id per MainTemplateItem.I_* slot, -1 = nothing worn. */
		public final byte[] wearing = new byte[15];
		public final Map<Byte, byte[]> records = new HashMap<Byte, byte[]>();
		/** Skill level per slot and stat points spent per stat (Skills). */
		public final int[] skills = Skills.newLevels(), stats = new int[4];
		/** Where the character stands: map id and pixel position (its session updates it). */
		public volatile int map, x, y;
		/** Current hp and mp (potions raise them), full at first. */
		public volatile int hp = Session.maxHp(this), mp = Session.maxMp(this);
		/** Fight state (Fight): experience toward the next level, PK mode (-1 off). */
		public int exp;
		public byte typePk = -1;

		Chara(int id, String name, byte clazz, byte hair, byte eye, byte head) {
			this.id = id;
			this.name = name;
			this.clazz = clazz;
			java.util.Arrays.fill(wearing, (byte) -1);
			wearing[Pets.SLOT] = clazz; // the pet of its class
			wearing[12] = head;
			wearing[13] = eye;
			wearing[14] = hair;
			Maps.MapDef start = Maps.MAPS[0];
			x = start.startCol * Maps.TILE + Maps.TILE / 2;
			y = start.startRow * Maps.TILE + Maps.TILE / 2;
		}
	}

	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, Chara> names = new HashMap<String, Chara>();
	/** Above the ids of NPCs and monsters: the client takes an object with its player's id for the player. */
	private int nextCharId = 1000;

	/** Returns null when the account was created, else the reason it was refused. */
	public synchronized String register(String user, String pass) {
		if (user == null || user.length() < 3 || user.length() > 40 || hasSpace(user)) {
			return "Conta invalida: 3 a 40 caracteres, sem espacos.";
		}
		if (pass == null || pass.length() < 1 || pass.length() > 30) {
			return "Senha invalida: 1 a 30 caracteres.";
		}
		String key = user.toLowerCase();
		if (accounts.containsKey(key)) {
			return "Esta conta ja existe.";
		}
		accounts.put(key, new Account(user, pass));
		return null;
	}

	/** The account when user and password match, else null. */
	public synchronized Account login(String user, String pass) {
		Account a = user == null ? null : accounts.get(user.toLowerCase());
		return a != null && a.pass.equals(pass) ? a : null;
	}

	/** Returns null when the character was added to the account, else the reason. */
	public synchronized String createChar(Account a, byte clazz, String name, byte hair, byte eye, byte head) {
		if (a.chars.size() >= MAX_CHARS) {
			return "Limite de " + MAX_CHARS + " personagens.";
		}
		if (name == null || name.length() < 6 || name.length() > 15 || !name.matches("[A-Za-z0-9]+")) {
			return "Nome: 6 a 15 letras ou numeros.";
		}
		if (clazz < 0 || clazz > 3 || hair < 0 || hair > 3 || eye < 8 || eye > 11 || head < 0 || head > 1) {
			return "Dados do personagem invalidos.";
		}
		if (names.containsKey(name.toLowerCase())) {
			return "Este nome ja existe.";
		}
		Chara c = new Chara(nextCharId++, name, clazz, hair, eye, head);
		names.put(name.toLowerCase(), c);
		a.chars.add(c);
		return null;
	}

	public synchronized Chara findChar(Account a, int id) {
		for (Chara c : a.chars) {
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	public synchronized void saveRecord(Map<Byte, byte[]> records, byte key, byte[] data) {
		if (data.length == 0) {
			records.remove(key);
		} else {
			records.put(key, data);
		}
	}

	public synchronized byte[] record(Map<Byte, byte[]> records, byte key) {
		byte[] b = records.get(key);
		return b == null ? new byte[0] : b;
	}

	/** A snapshot of the account's characters, safe to read outside the lock. */
	public synchronized List<Chara> chars(Account a) {
		return new ArrayList<Chara>(a.chars);
	}

	private static boolean hasSpace(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (Character.isWhitespace(s.charAt(i))) {
				return true;
			}
		}
		return false;
	}
}
