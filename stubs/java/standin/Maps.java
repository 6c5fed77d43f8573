package standin;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The stand-in's maps in plain working form: a tile layout ('.' ground, '#' blocked, '~' water),
 * exits to each other, NPCs and waterfalls. Map 0 is the village where new characters start;
 * map 1 a field between it and map 2, the port. Layouts: stubs/protocol.md, "World part".
 */
public class Maps {

	public static final int TILE = 24;
	/** Areas (copies) of every map. */
	public static final int AREAS = 3;
	/** Seconds a voyage lasts. */
	public static final short VOYAGE = 20;

	/** A potion a shop NPC sells; its id is also its image id and its typePotion (0 hp, 1 mp). */
	public static class Potion {
		public final int id, price;
		public final String name, text;

		Potion(int id, String name, String text, int price) {
			this.id = id;
			this.name = name;
			this.text = text;
			this.price = price;
		}
	}

	public static final Potion[] POTIONS = { new Potion(0, "Pocao de vida", "Recupera vida.", 10),
			new Potion(1, "Pocao de mana", "Recupera mana.", 10) };

	/**
	 * What an NPC's talk (23) and its menu rows (-30) lead to (KEEPER: the chest and the pet keeper,
	 * Items; LOTTERY: the lottery, a reward box and the lottery's timer, Trade; CLAN: the clans,
	 * Clans; ARENA: the arena, Duels).
	 */
	public static final int TALK = 0, SHOP = 1, BOAT = 2, STABLE = 3, KEEPER = 4, LOTTERY = 5, CLAN = 6, ARENA = 7;
	/** ELDER: the quests' NPC; his rows lead to a server dialog, a form and a menu (Quests). */
	public static final int ELDER = 8;

	public static class Exit {
		public final int col, row, toMap, toCol, toRow;

		Exit(int col, int row, int toMap, int toCol, int toRow) {
			this.col = col;
			this.row = row;
			this.toMap = toMap;
			this.toCol = toCol;
			this.toRow = toRow;
		}
	}

	public static class Npc {
		public final byte id;
		public final String name, talk, info;
		public final int col, row, kind;
		/** 1: the client shows its own menu (info typed out, a talk row named talk); 0: asks 23. */
		public final byte isPerson;
		public final String[] rows;

		Npc(int id, String name, int col, int row, int kind, int isPerson, String talk, String info, String... rows) {
			this.id = (byte) id;
			this.name = name;
			this.col = col;
			this.row = row;
			this.kind = kind;
			this.isPerson = (byte) isPerson;
			this.talk = talk;
			this.info = info;
			this.rows = rows;
		}
	}

	public static class MapDef {
		public final int id;
		/** LoadMap.typeMap: 1 death offers only the village, 2 only revive. */
		public final byte type;
		public final boolean village;
		public final String[] tiles;
		public final Exit[] exits;
		public final Npc[] npcs;
		/** Waterfalls: image id, column, row. */
		public final int[][] falls;
		/** Where a character starts (map 0) or a ship lands: column, row. */
		public final int startCol, startRow;

		MapDef(int id, int type, boolean village, int startCol, int startRow, String[] tiles, Exit[] exits, Npc[] npcs,
				int[][] falls) {
			this.id = id;
			this.type = (byte) type;
			this.village = village;
			this.startCol = startCol;
			this.startRow = startRow;
			this.tiles = tiles;
			this.exits = exits;
			this.npcs = npcs;
			this.falls = falls;
		}

		public int w() {
			return tiles[0].length();
		}

		public int h() {
			return tiles.length;
		}

		/** The exit on the tile holding pixel (x, y), or null. */
		public Exit exitAt(int x, int y) {
			for (Exit e : exits) {
				if (e.col == x / TILE && e.row == y / TILE) {
					return e;
				}
			}
			return null;
		}

		public Npc npc(int id) {
			for (Npc n : npcs) {
				if (n.id == id) {
					return n;
				}
			}
			return null;
		}
	}

	/** The maps' names by id (the banner on entering a map). */
	public static final String[] NAMES = { "Aldeia", "Campo", "Porto" };

	public static final MapDef[] MAPS = {
		new MapDef(0, 0, true, 16, 14, new String[] {
			"################################",
			"#.....~........................#",
			"#...~~~~~......................#",
			"#...~~~~~.......####...........#",
			"#...~~~~~.......####...........#",
			"#...~~~~~......................#",
			"#..............................#",
			"#..............................#",
			"#..............................#",
			"#.......###.............###....#",
			"#.......###.............###....#",
			"#..............................#",
			"#...............................",
			"#..............................#",
			"#..............................#",
			"#..............................#",
			"#..............................#",
			"#..............................#",
			"#~~~~~.........................#",
			"#~~~~~.........................#",
			"#~~~~~.........................#",
			"#..............................#",
			"#..............................#",
			"#..............................#",
			"#..............................#",
			"################################",
		}, new Exit[] { new Exit(31, 12, 1, 1, 10) }, new Npc[] {
			new Npc(1, "Mercador", 13, 7, SHOP, 1, "Loja", "Bem-vindo! Tenho pocoes para a viagem."),
			new Npc(2, "Barqueiro", 7, 19, BOAT, 0, "", "Quer ir ao porto de barco?", "Viajar"),
			new Npc(3, "Estribeiro", 22, 15, STABLE, 0, "", "Um cavalo para andar mais depressa?", "Montar",
					"Desmontar"),
			new Npc(6, "Guardiao", 19, 7, KEEPER, 0, "", "Guardo o seu bau e os seus mascotes.", "Bau", "Mascotes", "Melhorar",
					"Transferir", "Asas", "Engastar", "Combinar"),
			new Npc(9, "Sorteador", 10, 14, LOTTERY, 0, "", "Tente a sorte!", "Sorteio", "Caixa", "Info"),
			new Npc(11, "Mestre", 25, 20, CLAN, 0, "", "As guildas da aldeia procuram membros.", "Guildas"),
			new Npc(Quests.ELDER, "Anciao", 5, 11, ELDER, 1, "Conversar", "Bem-vindo, viajante.", "Conselho", "Registro", "Historias"),
			new Npc(12, "Arauto", 22, 20, ARENA, 0, "", "O campo de batalha espera por voce.", "Arena"),
		}, new int[][] { { 0, 6, 1 } }),
		new MapDef(1, 0, false, 1, 10, new String[] {
			"##############################",
			"#.........~~.................#",
			"#.........~~.................#",
			"#.........~~......#####......#",
			"#.........~~......#####......#",
			"#.........~~.................#",
			"#.........~~.................#",
			"#.........~~.................#",
			"#............................#",
			"#............................#",
			"..............................",
			"#............................#",
			"#.........~~.................#",
			"#.........~~.................#",
			"#.........~~.......###.......#",
			"#.........~~.......###.......#",
			"#.........~~.................#",
			"#.........~~.................#",
			"#............................#",
			"##############################",
		}, new Exit[] { new Exit(0, 10, 0, 30, 12), new Exit(29, 10, 2, 1, 8) }, new Npc[] {
			new Npc(4, "Guarda", 14, 8, TALK, 0, "", "O porto fica a leste. O rio corre para sul."),
		}, new int[][] { { 1, 10, 0 }, { 1, 11, 0 } }),
		new MapDef(2, 2, false, 12, 8, new String[] {
			"############################",
			"#..........................#",
			"#..........................#",
			"#.......####...............#",
			"#.......####...............#",
			"#..........................#",
			"#..........................#",
			"#..........................#",
			"...........................#",
			"#..........................#",
			"#..........................#",
			"#..........................#",
			"#~~~~~~~~~~~~~~~~~~~~~~~~~~#",
			"#~~~~~~~~~~~~~~~~~~~~~~~~~~#",
			"#~~~~~~~~~~~~~~~~~~~~~~~~~~#",
			"############################",
		}, new Exit[] { new Exit(0, 8, 1, 28, 10) }, new Npc[] {
			new Npc(5, "Barqueiro", 14, 11, BOAT, 0, "", "De volta a vila de barco?", "Viajar"),
		}, new int[0][]),
	};

	/** Where a voyage from map id ends: the village and the port lead to each other. */
	public static MapDef otherPort(int id) {
		return MAPS[id == 0 ? 2 : 0];
	}

	/** The map block of S->C 12: type, village flag, size, tiles, exits (pixel centres), waterfalls. */
	public static void writeMap(MapDef map, DataOutputStream w) throws IOException {
		w.writeByte(map.type);
		w.writeByte(map.village ? 1 : 0);
		w.writeByte(map.w());
		w.writeByte(map.h());
		for (String row : map.tiles) {
			for (int i = 0; i < row.length(); i++) {
				char c = row.charAt(i);
				w.writeByte(c == '#' ? 1 : c == '~' ? 2 : 0);
			}
		}
		w.writeByte(map.exits.length);
		for (Exit e : map.exits) {
			w.writeShort(e.col * TILE + TILE / 2);
			w.writeShort(e.row * TILE + TILE / 2);
		}
		w.writeByte(map.falls.length);
		for (int[] f : map.falls) {
			w.writeByte(f[0]);
			w.writeShort(f[1] * TILE);
			w.writeShort(f[2] * TILE);
		}
	}

	/** Frames of an NPC's image (Images draws that many). */
	static final int NPC_FRAMES = 3;

	/** S->C -50: every NPC of the map, standing on its tile (which it blocks). */
	public static void writeNpcs(MapDef map, DataOutputStream w) throws IOException {
		w.writeByte(map.npcs.length);
		for (Npc n : map.npcs) {
			w.writeUTF(n.name);
			w.writeUTF(n.talk);
			w.writeByte(n.id);
			w.writeByte(n.id); // image id
			w.writeShort(n.col * TILE);
			w.writeShort((n.row + 1) * TILE);
			w.writeByte(1); // blocked tiles: 1 x 1
			w.writeByte(1);
			w.writeByte(NPC_FRAMES);
			w.writeByte(n.id); // big avatar 500 + id
			w.writeUTF(n.info);
			w.writeByte(n.isPerson);
		}
	}
}
