package netcommand.global;

import BraviVik.IAction;
import BraviVik.MainTabNew;
import BraviVik.TabShopNew;
import BraviVik.TabSkillsNew;
import BraviVik.iCommand;
import CLib.mSystem;
import CLib.mVector;
import DrameTro.EffectEnd;
import DrameTro.EffectMonster;
import DrameTro.EffectNum;
import GameObjects.CatalogyMonster;
import GameObjects.MainClan;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.MainRMS;
import GameObjects.NPCserver;
import GameObjects.Object_Effect_Skill;
import GameObjects.Other_Players;
import GameObjects.Player;
import GameScreen.Buy_Sell_Screen;
import GameScreen.Clan_Screen;
import GameScreen.EventScreen;
import GameScreen.GameScreen;
import GameScreen.Info_Other_Player;
import GameScreen.LoadMapScreen;
import GameScreen.LogoScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.ShipScr;
import GameScreen.WorldMapScreen;
import IxmeNia.LoadMap;
import IxmeNia.MiniMap;
import Main.GameCanvas;
import Model.CRes;
import Model.MainTemplateItem;
import Model.T;
import Skill.ListSkill;
import Skill.LvSkill;
import Skill.MainListSkill;
import Skill.Monster_Skill;
import Skill.Skill;
import java.io.IOException;
import net.Message;

/**
 * Reads the payload of each server message that GlobalMessageHandler routes here; one instance is
 * kept in GameCanvas.readMessenge. Methods are grouped by job (A to F): account, map, fight, items, social.
 */
public class ReadMessenge {

    /** IDTab of the event shop; TabShopNew renames its buy command for that shop. -1 = none. */
    public static int SHOP_ITEM_EVENT = -1;
    /** Local record of the server's data blob (-54/-57): short version, then the data. */
    public static final String RMS_DATA = "data_android";

    public ReadMessenge() {
    }

    // A. Login, characters, account, data sync (layouts: stubs/protocol.md)
    public void Login_Ok(Message m) {
        try {
            GameCanvas.end_Dialog();
            GameCanvas.countLogin = 0;
            PaintInfoGameScreen.paint18plush = m.reader().readByte();
            GameCanvas.naptien = m.reader().readInt();
            TabShopNew.PriceChatWorld = m.reader().readShort();
            TabShopNew.priceSellItem = m.reader().readShort();
            TabShopNew.priceSellPotion = m.reader().readShort();
            TabShopNew.priceSellQuest = m.reader().readShort();
            TabShopNew.hesoLv = m.reader().readShort();
            TabShopNew.hesoColor = m.reader().readShort();
            TabShopNew.maxPriceItem = m.reader().readShort();
            TabShopNew.PriceIconClan = m.reader().readShort();
            Player.ID_HAIR_NO_HAT = new byte[m.reader().readByte()];
            m.reader().readFully(Player.ID_HAIR_NO_HAT);
            WorldMapScreen.namePos = new String[m.reader().readUnsignedByte()];
            for (int i = 0; i < WorldMapScreen.namePos.length; i++) {
                WorldMapScreen.namePos[i] = m.reader().readUTF();
            }
        } catch (Exception e) {
        }
    }

    /** Refused login, create (14) or select (13): the server's reason in a dialog. */
    public void Login_Fail(Message m) {
        try {
            GameCanvas.countLogin = 0;
            if (GameCanvas.currentScreen == GameCanvas.load) {
                GameCanvas.selectChar.Show();
            }
            GameCanvas.start_Ok_Dialog(m.reader().readUTF());
        } catch (Exception e) {
        }
    }

    public void listChar(Message m) {
        try {
            mVector vec = new mVector("ReadMessenge listChar");
            byte n = m.reader().readByte();
            for (int i = 0; i < n; i++) {
                Other_Players o = new Other_Players(m.reader().readInt(), (byte) 0, m.reader().readUTF(), 0, 0);
                o.Lv = m.reader().readShort();
                o.clazz = m.reader().readByte();
                o.myClan = readClan(m);
                byte[] wear = new byte[15];
                m.reader().readFully(wear);
                o.setWearingEquip(wear);
                vec.addElement(o);
            }
            GameCanvas.end_Dialog();
            GameCanvas.selectChar.setPosPaint(vec);
            GameCanvas.selectChar.Show();
        } catch (Exception e) {
        }
    }

    public void Register(Message m) {
        try {
            m.reader().readByte();
            GameCanvas.start_Ok_Dialog(m.reader().readUTF());
        } catch (Exception e) {
        }
    }

    /** An account to keep (quick play): it fills and remembers the login form. */
    public void writeUserAccountInfoToRMS(Message m) {
        try {
            String user = m.reader().readUTF(), pass = m.reader().readUTF();
            GameCanvas.login.tfUser.setText(user);
            GameCanvas.login.tfPass.setText(pass);
            GameCanvas.login.isRemember = true;
            GameCanvas.login.saveLogin();
        } catch (Exception e) {
        }
    }

    public void lastlogout(Message m) {
        try {
            GameCanvas.start_Ok_Dialog(m.reader().readUTF());
        } catch (Exception e) {
        }
    }

    public void Save_RMS_Server(Message m) {
        try {
            byte key = m.reader().readByte();
            byte[] data = new byte[m.reader().readUnsignedShort()];
            m.reader().readFully(data);
            MainRMS.setLoadRMS(key, data.length == 0 ? null : data);
        } catch (Exception e) {
        }
    }

    public void delete_rms(Message m) {
        try {
            byte n = m.reader().readByte();
            for (int i = 0; i < n; i++) {
                CRes.saveRMS(m.reader().readUTF(), null);
            }
        } catch (Exception e) {
        }
    }

    public void List_Server(Message m) {
        try {
            LogoScreen.getServerList(m.reader().readUTF(), false);
        } catch (Exception e) {
        }
    }

    public void name_server(Message m) {
        try {
            GameScreen.infoGame.setNameServer(m.reader().readUTF());
        } catch (Exception e) {
        }
    }

    public void InfoServer_Download(Message m) {
        try {
            String text = m.reader().readUTF(), link = m.reader().readUTF();
            GameCanvas.start_Ok_Dialog(link.length() == 0 ? text : text + "\n" + link);
        } catch (Exception e) {
        }
    }

    public void InfoEasyFromServer(Message m) {
        try {
            byte type = m.reader().readByte();
            String text = m.reader().readUTF();
            if (type == 0) {
                GameScreen.VecInfoServer.addElement(text);
            } else {
                GameCanvas.start_Ok_Dialog(text);
            }
        } catch (Exception e) {
        }
    }

    /** The server's data version; a different local one asks for the data (-57). */
    public void SoSanhDataAndroid(Message m) {
        try {
            short ver = m.reader().readShort();
            byte[] local = CRes.loadRMS(RMS_DATA);
            if (local == null || local.length < 2 || (short) ((local[0] << 8) | (local[1] & 0xff)) != ver) {
                GlobalService.gI().UpdateData();
            }
        } catch (Exception e) {
        }
    }

    /** Stores the data blob with its version in front (record RMS_DATA). */
    public void UpdateDataAndroid(Message m) {
        try {
            short ver = m.reader().readShort();
            byte[] data = new byte[2 + m.reader().readInt()];
            m.reader().readFully(data, 2, data.length - 2);
            data[0] = (byte) (ver >> 8);
            data[1] = (byte) ver;
            CRes.saveRMS(RMS_DATA, data);
        } catch (Exception e) {
        }
    }

    // B. Map, objects, movement, images (layouts: stubs/protocol.md)
    /** The own character: creates the Player (and its tabs) when it is a new one. */
    public void mainCharInfo(Message m) {
        try {
            int id = m.reader().readInt();
            String name = m.reader().readUTF();
            Player p = GameScreen.player;
            // a new id, or a new start of the game (its tab screen has no tabs yet)
            boolean isNew = p == null || p.ID != id || GameCanvas.AllInfo.VecTabScreen.size() == 0;
            if (isNew) {
                p = new Player(id, (byte) 0, name, 0, 0);
                GameScreen.player = p;
                GameScreen.isFinishHelp = false; // its record 1 (55) tells whether its tutorial is done
            }
            p.name = name;
            p.clazz = m.reader().readByte();
            p.Lv = m.reader().readShort();
            p.phantramLv = m.reader().readShort();
            p.hp = m.reader().readInt();
            p.maxHp = m.reader().readInt();
            p.mp = m.reader().readInt();
            p.maxMp = m.reader().readInt();
            p.coin = m.reader().readLong();
            p.gold = m.reader().readLong();
            p.typePk = m.reader().readByte();
            p.pkPoints = m.reader().readInt();
            p.myClan = readClan(m);
            Player.diemTiemNang = m.reader().readShort();
            Player.diemKyNang = m.reader().readShort();
            for (int i = 0; i < Player.mTiemnang.length; i++) {
                for (int j = 0; j < Player.mTiemnang[i].length; j++) {
                    Player.mTiemnang[i][j] = m.reader().readShort();
                }
            }
            Player.maxInven = m.reader().readShort();
            Player.maxChest = m.reader().readShort();
            Player.maxPet = m.reader().readShort();
            p.mInfoChar = readInfo(m);
            if (isNew) {
                p.init();
            }
        } catch (Exception e) {
        }
    }

    /** Another player on the map: created on first sight, else updated. */
    public void charInfo(Message m) {
        try {
            short id = m.reader().readShort();
            MainObject o = GameScreen.findObjByteCat(id, (byte) 0);
            if (o == null) {
                o = new Other_Players(id, (byte) 0, "", 0, 0);
                GameScreen.addPlayer(o);
            }
            o.name = m.reader().readUTF();
            o.Lv = m.reader().readShort();
            o.clazz = m.reader().readByte();
            o.hp = m.reader().readInt();
            o.maxHp = m.reader().readInt();
            o.x = o.toX = m.reader().readShort();
            o.y = o.toY = m.reader().readShort();
            o.typePk = m.reader().readByte();
            o.typeMount = m.reader().readByte();
            o.isParty = m.reader().readByte() == 1;
            o.myClan = readClan(m);
            byte[] wear = new byte[15];
            m.reader().readFully(wear);
            o.setWearingEquip(wear);
            GameObjects.Pet.setPet(o, wear[MainTemplateItem.I_PET]);
        } catch (Exception e) {
        }
    }

    public void objectMove(Message m) {
        try {
            short id = m.reader().readShort();
            byte type = m.reader().readByte();
            short x = m.reader().readShort(), y = m.reader().readShort();
            MainObject o = GameScreen.findObjByteCat(id, type);
            if (o != null) {
                o.toX = x;
                o.toY = y;
            } else if (type == 0) {
                GlobalService.gI().char_info(id);
            } else if (type == 1) {
                GlobalService.gI().monster_info(id);
            }
        } catch (Exception e) {
        }
    }

    public void playerExit(Message m) {
        try {
            removeObject(m.reader().readShort(), (byte) 0);
        } catch (Exception e) {
        }
    }

    public void remove_Actor(Message m) {
        try {
            short id = m.reader().readShort();
            removeObject(id, m.reader().readByte());
        } catch (Exception e) {
        }
    }

    /** GameScreen drops the object on its next update. */
    private static void removeObject(short id, byte type) {
        MainObject o = GameScreen.findObjByteCat(id, type);
        if (o != null) {
            o.isRemove = true;
        }
    }

    /**
     * Loads the new map and places the player on it; the loading screen shows until the map's
     * contents and the rest of the entry data are in (LoadMapScreen.isNextMap). It ends the wait
     * of whatever asked for it (selecting a character, going home, reviving).
     */
    public void changeMap(Message m) {
        try {
            short idMap = m.reader().readShort();
            LoadMap.area = m.reader().readByte();
            short x = m.reader().readShort(), y = m.reader().readShort();
            short timeCount = m.reader().readShort();
            GameCanvas.loadmap.loadMap(idMap, m.reader());
            GameObjects.Pet pet = GameObjects.Pet.getPet(GameScreen.player);
            GameScreen.Vecplayers.removeAllElements();
            GameScreen.vecStep.removeAllElements();
            GameScreen.ObjFocus = null;
            MiniMap.vecNPC_Map.removeAllElements();
            MiniMap.imgMiniMap = null;
            EffectMonster.listEffectMonster.removeAllElements();
            Player p = GameScreen.player;
            p.x = p.toX = x;
            p.y = p.toY = y;
            GameScreen.addPlayer(p);
            GameObjects.Pet.comeAlong(pet, p);
            GameScreen.isMapLang = GameCanvas.loadmap.mapLang();
            GameScreen.infoGame.setCountTimeHS(idMap, mSystem.currentTimeMillis(), timeCount);
            LoadMapScreen.isNextMap = true;
            GameCanvas.end_Dialog();
            GameCanvas.load.Show();
        } catch (Exception e) {
        }
    }

    /** The map's areas with their player counts: a menu, each row asks to move there. */
    public void changeArea(Message m) {
        try {
            byte n = m.reader().readByte();
            mVector vec = new mVector("ReadMessenge area");
            for (int i = 0; i < n; i++) {
                final byte area = (byte) i;
                vec.addElement(new iCommand(T.khuvuc + " " + (i + 1) + " (" + m.reader().readByte() + ")", new IAction() {
                    public void perform() {
                        GlobalService.gI().Change_Area(area);
                    }
                }));
            }
            GameCanvas.menu2.startAt(vec, 2, T.changeArea, false, null);
        } catch (Exception e) {
        }
    }

    public void update_Status_Area(Message m) {
        try {
            LoadMap.area = m.reader().readByte();
        } catch (Exception e) {
        }
    }

    public void npcBig(Message m) {
        LoadMapScreen.NPCBig(m);
    }

    /**
     * Reply to talking to an NPC: its menu (rows answer with Dynamic_Menu) or its shop in the
     * shop tab screen, with the inventory beside it to sell from.
     */
    public void npcInfo(Message m) {
        try {
            byte type = m.reader().readByte();
            if (type == 0) {
                final short idNpc = m.reader().readShort();
                String text = m.reader().readUTF();
                byte n = m.reader().readByte();
                mVector vec = new mVector("ReadMessenge npc menu");
                for (int i = 0; i < n; i++) {
                    final byte row = (byte) i;
                    vec.addElement(new iCommand(m.reader().readUTF(), new IAction() {
                        public void perform() {
                            GlobalService.gI().Dynamic_Menu(idNpc, (byte) 0, row);
                        }
                    }));
                }
                GameCanvas.menu2.startAt_NPC(vec, text, idNpc, (byte) 2, false, 0);
            } else {
                String name = m.reader().readUTF();
                byte idTab = m.reader().readByte();
                byte typeShop = m.reader().readByte();
                short n = m.reader().readShort();
                mVector items = new mVector("ReadMessenge shop");
                for (int i = 0; i < n; i++) {
                    items.addElement(new MainItem(m.reader().readShort(), m.reader().readShort(), m.reader().readUTF(),
                            m.reader().readUTF(), 1, 4, m.reader().readLong(), m.reader().readByte(), m.reader().readByte(),
                            (byte) 1, (byte) 1));
                }
                showShopTabs(new TabShopNew(items, MainTabNew.SHOP, name, idTab, typeShop),
                        new TabShopNew(GameObjects.Item.VecInvetoryPlayer, (byte) 0, T.tabhanhtrang, -1, TabShopNew.NORMAL));
            }
        } catch (Exception e) {
        }
    }

    /** An NPC the server draws: its picture comes in the message (kind 127 = scenery). */
    public void npcServer(Message m) {
        try {
            short id = m.reader().readShort();
            byte kind = m.reader().readByte();
            short x = m.reader().readShort(), y = m.reader().readShort();
            byte dx = m.reader().readByte(), dy = m.reader().readByte(), nFrame = m.reader().readByte();
            String nameGT = m.reader().readUTF(), name = m.reader().readUTF();
            short xBlock = m.reader().readShort(), yBlock = m.reader().readShort();
            byte wBlock = m.reader().readByte(), hBlock = m.reader().readByte();
            byte[] parts = new byte[15];
            m.reader().readFully(parts);
            byte[] img = new byte[m.reader().readUnsignedShort()];
            m.reader().readFully(img);
            byte[] frames = new byte[m.reader().readUnsignedByte()];
            m.reader().readFully(frames);
            MainObject o = GameScreen.findObjByteCat(id, (byte) 2);
            if (o != null && o.isNPC_server()) {
                o.setInfo(kind, x, y, dx, dy, nFrame, nameGT, name, xBlock, yBlock, wBlock, hBlock, parts, img, frames);
            } else {
                o = new NPCserver(kind, x, y, dx, dy, nFrame, nameGT, name, xBlock, yBlock, wBlock, hBlock, parts, img, frames);
                o.ID = id;
                o.typeObject = 2;
                GameScreen.addPlayer(o);
            }
        } catch (Exception e) {
        }
    }

    /** New texts of an NPC on the map. */
    public void newNPCInfo(Message m) {
        try {
            MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 2);
            String name = m.reader().readUTF(), nameGT = m.reader().readUTF(), info = m.reader().readUTF();
            if (o != null) {
                o.name = name;
                o.nameGiaotiep = nameGT;
                o.infoObject = info;
            }
        } catch (Exception e) {
        }
    }

    /** An NPC's hp; at 0 it plays its dying effect and goes. */
    public void updateHpNPC(Message m) {
        try {
            MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 2);
            int hp = m.reader().readInt(), maxHp = m.reader().readInt();
            if (o != null) {
                o.hp = hp;
                o.maxHp = maxHp;
                if (hp <= 0) {
                    o.isMonPhoBangDie = true;
                }
            }
        } catch (Exception e) {
        }
    }

    public void chat_npc(Message m) {
        try {
            MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 2);
            String text = m.reader().readUTF();
            if (o != null) {
                o.strChatPopup = text;
            }
        } catch (Exception e) {
        }
    }

    /** The own character's parts, worn items (by slot) and their glow effects. */
    public void charWearing(Message m) {
        try {
            Player p = GameScreen.player;
            byte[] wear = new byte[15];
            m.reader().readFully(wear);
            p.setWearingEquip(wear);
            GameObjects.Pet.setPet(p, wear[MainTemplateItem.I_PET]);
            MainItem.VecEquipPlayer.clear();
            byte n = m.reader().readByte();
            for (int i = 0; i < n; i++) {
                byte slot = m.reader().readByte();
                MainItem.VecEquipPlayer.put(slot + "", readEquip(m));
            }
            p.vecEffectCharWearing.removeAllElements();
            n = m.reader().readByte();
            for (int i = 0; i < n; i++) {
                p.addEffectCharWearing(m.reader().readByte(), m.reader().readShort());
            }
        } catch (Exception e) {
        }
    }

    /** Another character's info screen (view, or a duel's challenger with the accept button). */
    public void other_player_info(Message m) {
        try {
            byte type = m.reader().readByte();
            Other_Players o = new Other_Players(m.reader().readShort(), (byte) 0, m.reader().readUTF(), 0, 0);
            o.Lv = m.reader().readShort();
            o.clazz = m.reader().readByte();
            o.hp = m.reader().readInt();
            o.maxHp = m.reader().readInt();
            o.myClan = readClan(m);
            byte[] wear = new byte[15];
            m.reader().readFully(wear);
            o.setWearingEquip(wear);
            Info_Other_Player.showObject = o;
            Info_Other_Player.vecEquipShow.clear();
            byte n = m.reader().readByte();
            for (int i = 0; i < n; i++) {
                byte slot = m.reader().readByte();
                Info_Other_Player.vecEquipShow.put(slot + "", readEquip(m));
            }
            Info_Other_Player.showPet = null;
            Info_Other_Player info = new Info_Other_Player();
            info.init(type);
            info.Show(GameCanvas.currentScreen);
        } catch (Exception e) {
        }
    }
    /** An ObjectData image: into its cache, and queued for SaveImageRMS. */
    public void loadImage(Message m) {
        try {
            short id = m.reader().readShort();
            byte[] data = new byte[m.reader().readInt()];
            m.reader().readFully(data);
            GameObjects.ObjectData.setImage(id, data);
            IxmeNia.SaveImageRMS.vecSaveImage.addElement(new GameObjects.idSaveImage(id, data));
        } catch (Exception e) {
        }
    }

    /**
     * An effect sheet and its data, kept as record "img_data_char_<kind>_<id>": 110 fills the
     * empty image ImageEffect cached, 111 and 7 the ImageEffectAuto entry, 112 the GameData icon
     * and the DataSkillEff data.
     */
    public void loadImageDataCharPart(Message m) {
        try {
            byte kind = m.reader().readByte();
            short id = m.reader().readShort();
            short version = m.reader().readShort();
            byte[] img = new byte[m.reader().readInt()];
            m.reader().readFully(img);
            byte[] data = new byte[m.reader().readUnsignedShort()];
            m.reader().readFully(data);
            CRes.saveRMS("img_data_char_" + kind + "_" + id,
                    new Model.MainImageDataPartChar(img, data, kind, id, version).getSaveData().toByteArray());
            CLib.mImage image = CLib.mImage.createImage(img, 0, img.length, null);
            if (kind == 110) {
                Main.ImageEffect eff = (Main.ImageEffect) Main.ImageEffect.hashImageEff.get("" + id);
                if (eff != null && eff.img != null) {
                    eff.img.image = image.image;
                } else {
                    Main.ImageEffect.hashImageEff.put("" + id, new Main.ImageEffect(id, image));
                }
            } else if (kind == 112) {
                String key = (GameObjects.GameData.ID_START_SKILL + id) + "";
                GameObjects.ImageIcon icon = new GameObjects.ImageIcon();
                icon.id = (short) (GameObjects.GameData.ID_START_SKILL + id);
                icon.isLoad = true;
                icon.img = image;
                icon.timeRemove = GameCanvas.timeNow;
                GameObjects.GameData.listImgIcon.put(key, icon);
                GameObjects.EffectData effData = new GameObjects.EffectData(icon.id);
                effData.setdata(data);
                effData.timeRemove = GameCanvas.timeNow;
                GameObjects.DataSkillEff.ALL_DATA_EFFECT.put(key, effData);
            } else {
                Main.ImageEffectAuto eff = (Main.ImageEffectAuto) Main.ImageEffectAuto.hashImageEffAuto.get("" + id);
                if (eff != null) {
                    eff.img = image;
                }
            }
        } catch (Exception e) {
        }
    }

    /** Frames of an auto effect: short id, short n, n bytes (an effect blob) into EffectAuto's cache. */
    public void loadImageDataAutoEff(Message m) {
        try {
            short id = m.reader().readShort();
            byte[] data = new byte[m.reader().readShort()];
            m.reader().readFully(data);
            DrameTro.DataEffAuto eff = new DrameTro.DataEffAuto(id);
            eff.setdata(data);
            DrameTro.EffectAuto.hashDataEffAuto.put("" + id, eff);
        } catch (Exception e) {
        }
    }
    /** An effect the server plays at a map point. */
    public void EffFormServer(Message m) {
        try {
            byte type = m.reader().readByte();
            short img = m.reader().readShort();
            GameScreen.addEffectEndFromSv(type, img, m.reader().readShort(), m.reader().readShort());
        } catch (Exception e) {
        }
    }

    /** The map-wide effect (LoadMap.isShowEffAuto), 0 = none. */
    public void EffWeather(Message m) {
        try {
            LoadMap.isShowEffAuto = m.reader().readByte();
        } catch (Exception e) {
        }
    }

    /** A character gets on (mount kind) or off (-1) its mount. */
    public void useMount(Message m) {
        try {
            MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 0);
            byte type = m.reader().readByte();
            if (o != null) {
                o.typeMount = type;
            }
        } catch (Exception e) {
        }
    }

    /** A voyage of so many seconds; 0 grants the speed-up the ship screen asked for. */
    public void useShip(Message m) {
        try {
            short seconds = m.reader().readShort();
            if (seconds > 0) {
                ShipScr.gI().setShipScr(seconds);
                ShipScr.gI().Show();
            } else {
                ShipScr.gI().isSpeed = true;
            }
        } catch (Exception e) {
        }
    }

    /** Clan of a character: byte 1 then id, icon, short name and rank, or byte 0 for none. */
    private static MainClan readClan(Message m) throws IOException {
        if (m.reader().readByte() != 1) {
            return null;
        }
        return new MainClan(m.reader().readInt(), m.reader().readShort(), m.reader().readUTF(), m.reader().readByte());
    }

    /** Stat lines: byte n, n x (unsigned byte id, int value). */
    private static MainInfoItem[] readInfo(Message m) throws IOException {
        MainInfoItem[] info = new MainInfoItem[m.reader().readByte()];
        for (int i = 0; i < info.length; i++) {
            info[i] = new MainInfoItem();
            info[i].id = m.reader().readUnsignedByte();
            info[i].value = m.reader().readInt();
        }
        return info;
    }

    /** One worn item (the equipment row of stubs/protocol.md). */
    private static MainItem readEquip(Message m) throws IOException {
        int id = m.reader().readInt();
        short imageId = m.reader().readShort();
        String name = m.reader().readUTF();
        byte tier = m.reader().readByte(), color = m.reader().readByte(), clazz = m.reader().readByte();
        byte typeOnly = m.reader().readByte();
        short lv = m.reader().readShort();
        long price = m.reader().readLong();
        byte priceType = m.reader().readByte(), canSell = m.reader().readByte(), canTrade = m.reader().readByte();
        byte isLock = m.reader().readByte();
        int timeUse = m.reader().readInt();
        return MainItem.MainItem_Item(id, name, imageId, tier, color, clazz, 3, readInfo(m), typeOnly, false, (short) -1,
                price, lv, canSell, canTrade, timeUse, priceType, isLock);
    }

    // C. Fighting, skills, effects
    /** The monster catalogue (needed before any 7): id, name, kind of move, max hp, level. */
    public void catalogyMonster(Message m) {
        try {
            MainMonster.VecCatalogyMonSter.removeAllElements();
            short n = m.reader().readShort();
            for (int i = 0; i < n; i++) {
                CatalogyMonster c = new CatalogyMonster();
                c.id = m.reader().readShort();
                c.name = m.reader().readUTF();
                c.typeMove = m.reader().readByte();
                c.maxHp = m.reader().readInt();
                c.lv = m.reader().readShort();
                MainMonster.VecCatalogyMonSter.addElement(c);
            }
        } catch (Exception e) {
        }
    }
    /**
     * A monster on the map, made on first sight, else brought up to date: a dead one with hp again
     * comes back; hp 0 is a dead one that comes back after timeReveice seconds.
     */
    public void monsterInfo(Message m) {
        try {
            short id = m.reader().readShort();
            short idCatalog = m.reader().readShort();
            short x = m.reader().readShort(), y = m.reader().readShort();
            if (GameScreen.findObjByteCat(id, (byte) 1) == null) {
                MainMonster.createMonster(id, x, y, idCatalog);
            }
            MainMonster mon = (MainMonster) GameScreen.findObjByteCat(id, (byte) 1);
            if (mon == null) {
                return;
            }
            int hp = m.reader().readInt();
            mon.maxHp = m.reader().readInt();
            if (hp > 0 && (mon.isDie || mon.Action == 4)) {
                mon.Reveive();
            } else if (hp <= 0 && mon.Action != 4) {
                mon.isDie = true;
            }
            mon.hp = hp;
            mon.Lv = m.reader().readShort();
            mon.setLvmonster(mon.Lv);
            mon.typeBoss = m.reader().readByte();
            mon.timeReveice = m.reader().readShort();
            mon.xAnchor = x;
            mon.yAnchor = y;
            mon.nameowner = m.reader().readUTF();
            mon.setTimelive(m.reader().readLong());
            byte eff = m.reader().readByte();
            short r = m.reader().readShort();
            if (eff >= 0) {
                mon.setEffectauto(eff, r, mon.Lv);
            }
            mon.isInfo = true;
        } catch (Exception e) {
        }
    }
    /** The class's skills with their levels; the loading screen waits for them. */
    public void Skill_List(Message m) {
        try {
            TabSkillsNew.vecPaintSkill.removeAllElements();
            byte n = m.reader().readByte();
            for (int i = 0; i < n; i++) {
                Skill sk = new Skill();
                sk.name = m.reader().readUTF();
                sk.detail = m.reader().readUTF();
                sk.Id = m.reader().readByte();
                sk.iconId = m.reader().readByte();
                sk.lvMin = m.reader().readShort();
                sk.subEff = m.reader().readByte();
                sk.performDur = m.reader().readShort();
                sk.typePaint = m.reader().readByte();
                sk.typeSkill = m.reader().readByte();
                sk.typeBuff = m.reader().readByte();
                sk.range = m.reader().readShort();
                sk.mLvSkill = new LvSkill[m.reader().readByte()];
                for (int j = 0; j < sk.mLvSkill.length; j++) {
                    LvSkill lv = new LvSkill();
                    lv.LvRe = m.reader().readShort();
                    lv.delay = m.reader().readInt();
                    lv.timeBuff = m.reader().readInt();
                    lv.mpLost = m.reader().readShort();
                    lv.minfo = readInfo(m);
                    lv.per_Sub_Eff = m.reader().readByte();
                    lv.nTarget = m.reader().readByte();
                    lv.time_Sub_Eff = m.reader().readShort();
                    lv.plus_Hp = m.reader().readShort();
                    lv.plus_Mp = m.reader().readShort();
                    lv.range_lan = m.reader().readShort();
                    sk.mLvSkill[j] = lv;
                }
                TabSkillsNew.vecPaintSkill.addElement(sk);
            }
            Skill.resetContent();
            GameCanvas.load.isLoadSkill = true;
            // the hot keys name these skills: record 0
            MainRMS.RequietRMS();
        } catch (Exception e) {
        }
    }
    /** Stat and skill points, base stats and the level (and bonus level) of each skill slot. */
    public void onUpSkill(Message m) {
        try {
            Player.diemTiemNang = m.reader().readShort();
            Player.diemKyNang = m.reader().readShort();
            for (int i = 0; i < Player.mTiemnang.length; i++) {
                for (int j = 0; j < Player.mTiemnang[i].length; j++) {
                    Player.mTiemnang[i][j] = m.reader().readShort();
                }
            }
            byte n = m.reader().readByte();
            for (int i = 0; i < n; i++) {
                Player.mCurentLvSkill[i] = m.reader().readByte();
                Player.mPlusLvSkill[i] = m.reader().readByte();
                // the global skill id of the slot (setAddDelaySkill starts the cooldown by it)
                Player.mKillPlayer[i] = MainListSkill.mSkillAllClasses[GameScreen.player.clazz][i];
            }
            Skill.resetContent();
        } catch (Exception e) {
        }
    }
    /** A player's blow on monsters (readFire). */
    public void fireMonster(Message m) {
        try {
            readFire(m, (byte) 1);
        } catch (Exception e) {
        }
    }
    /** A player's blow on players (readFire). */
    public void firePK(Message m) {
        try {
            readFire(m, (byte) 0);
        } catch (Exception e) {
        }
    }
    /** A monster's attack with its own skill (readMonsterHits). */
    public void monsterFire(Message m) {
        try {
            readMonsterHits(m, m.reader().readShort(), null, true);
        } catch (Exception e) {
        }
    }
    /** A monster bursts: its targets are hit (readMonsterHits) and it dies in the blast. */
    public void monsterDetonate(Message m) {
        try {
            MainMonster mon = readMonsterHits(m, m.reader().readShort(), null, false);
            if (mon != null) {
                mon.vecObjskill = null;
                mon.hp = 0;
                GameScreen.addEffectEndKill(EffectEnd.END_EFF_DETONATE, mon.x, mon.y);
            }
        } catch (Exception e) {
        }
    }
    /** A monster's attack with a named skill: byte typeSkill, byte typeSub, short range, then as 10. */
    public void monsterSkillInfo(Message m) {
        try {
            short id = m.reader().readShort();
            Monster_Skill sk = new Monster_Skill(m.reader().readByte());
            sk.typeSub = m.reader().readByte();
            sk.range = m.reader().readShort();
            readMonsterHits(m, id, sk, true);
        } catch (Exception e) {
        }
    }
    /** A player's pet attacks: its targets, each with the damage it shows as the pet hits it. */
    public void petAttack(Message m) {
        try {
            MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 9);
            byte type = m.reader().readByte();
            mVector targets = new mVector("ReadMessenge petAttack");
            byte n = m.reader().readByte();
            for (int i = 0; i < n; i++) {
                GameObjects.Object_Effect_Skill t = new GameObjects.Object_Effect_Skill(m.reader().readShort(),
                        m.reader().readByte());
                t.hpShow = m.reader().readInt();
                targets.addElement(t);
            }
            if (o != null) {
                GameObjects.Pet pet = (GameObjects.Pet) o;
                pet.vecObjskill = targets;
                pet.attackType = type;
                pet.attackCount = 0;
                pet.setState((byte) 2);
            }
        } catch (Exception e) {
        }
    }
    /**
     * A monster killed: it flies off away from its killer (none: it falls in place) and comes back
     * after timeReveice seconds; a house or gate crumbles and is gone.
     */
    public void dieMonster(Message m) {
        try {
            MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 1);
            MainObject killer = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 0);
            short time = m.reader().readShort();
            if (o == null) {
                return;
            }
            MainMonster mon = (MainMonster) o;
            mon.hp = 0;
            mon.timeReveice = time;
            mon.startDie();
            if (killer != null) {
                mon.startDeadFly(mon.x > killer.x ? 4 : -4, mon.y > killer.y ? 2 : -2, 10, 10);
            }
            if (mon.isMonsterHouse() || mon.typeMonster == MainMonster.MONSTER_GATE) {
                mon.coutEff = 80;
                mon.timeFreeMove = 0;
            }
        } catch (Exception e) {
        }
    }
    /**
     * A character dies (hp 0; the own player then offers the choices of its map) or stands up
     * again with hp (after reviving).
     */
    public void diePlayer(Message m) {
        try {
            MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 0);
            int hp = m.reader().readInt();
            if (o == null) {
                return;
            }
            o.hp = hp;
            if (hp > 0) {
                o.Action = 0;
            } else if (o != GameScreen.player) {
                o.resetAction();
                o.Action = 4;
                GameScreen.addEffectEndKill(EffectEnd.END_DIE_MONSTER, o.x, o.y);
            }
        } catch (Exception e) {
        }
    }
    /** A character's PK mode: -1 off, 0 slaughter, 1-9 a flag's colour. */
    public void pk(Message m) {
        try {
            MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 0);
            byte type = m.reader().readByte();
            if (o != null) {
                o.typePk = type;
            }
        } catch (Exception e) {
        }
    }
    /** The players the own player may fight in mode 10: byte n, n x short id. */
    public void List_Pk(Message m) {
        try {
            short[] ids = new short[m.reader().readByte()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = m.reader().readShort();
            }
            Player.vecPlayerPk = ids;
        } catch (Exception e) {
        }
    }
    /** A character's killer mark: short id, int mark. */
    public void updateMarkKiller(Message m) {
        try {
            MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 0);
            int mark = m.reader().readInt();
            if (o != null) {
                o.markKiller = mark;
            }
        } catch (Exception e) {
        }
    }
    /**
     * A buff on each target: its aura (a MainBuff type; a running one of that type is replaced)
     * with the stat lines it adds, and the head icon of sub, both for ms.
     */
    public void Buff(Message m) {
        try {
            MainObject[] targets = new MainObject[m.reader().readByte()];
            for (int i = 0; i < targets.length; i++) {
                targets[i] = GameScreen.findObjByteCat(m.reader().readShort(), m.reader().readByte());
            }
            byte type = m.reader().readByte();
            byte sub = m.reader().readByte();
            int ms = m.reader().readInt();
            MainInfoItem[] info = readInfo(m);
            for (int i = 0; i < targets.length; i++) {
                MainObject o = targets[i];
                if (o == null) {
                    continue;
                }
                for (int j = o.vecBuff.size() - 1; j >= 0; j--) {
                    if (((GameObjects.MainBuff) o.vecBuff.elementAt(j)).typeBuff == type) {
                        o.vecBuff.removeElementAt(j);
                    }
                }
                o.addBuff(type, ms, sub);
                ((GameObjects.MainBuff) o.vecBuff.elementAt(o.vecBuff.size() - 1)).minfo = info;
                GameObjects.MainBuff.setEffHead(sub, ms / 1000, o);
            }
        } catch (Exception e) {
        }
    }
    /** A timed item buff on the player (MainBuff 11-14): a running one of that type gets the new time. */
    public void eff_plus_time(Message m) {
        try {
            byte type = m.reader().readByte();
            int seconds = m.reader().readInt();
            mVector buffs = GameScreen.player.vecBuff;
            for (int i = 0; i < buffs.size(); i++) {
                GameObjects.MainBuff b = (GameObjects.MainBuff) buffs.elementAt(i);
                if (b.typeBuff == type) {
                    b.settimebuff(seconds);
                    return;
                }
            }
            buffs.addElement(new GameObjects.MainBuff(type, seconds));
        } catch (Exception e) {
        }
    }
    /** A number over an object: short id, byte object type, byte EffectNum colour, UTF text. */
    public void Num_Eff(Message m) {
        try {
            MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), m.reader().readByte());
            byte color = m.reader().readByte();
            String text = m.reader().readUTF();
            if (o != null) {
                GameScreen.addEffectNum(text, o.x, o.y - o.hOne, color, o.ID);
            }
        } catch (Exception e) {
        }
    }
    /** Experience gained (shown over the player) and the share of the level done (tenths of %). */
    public void Set_XP(Message m) {
        try {
            int xp = m.reader().readInt();
            Player p = GameScreen.player;
            p.phantramLv = m.reader().readShort();
            GameScreen.addEffectNum("+" + xp, p.x, p.y - p.hOne, EffectNum.COLOR_XP, p.ID);
        } catch (Exception e) {
        }
    }
    /** A character's new level, with the level-up effect; the own player's stats follow in 3. */
    public void Level_Up(Message m) {
        try {
            MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 0);
            short lv = m.reader().readShort();
            if (o != null) {
                o.Lv = lv;
                GameScreen.addEffectEndKill(EffectEnd.END_EFF_LV_UP, o.x, o.y);
            }
        } catch (Exception e) {
        }
    }
    /**
     * A potion used: one fewer in the inventory (the last one leaves it; the hot-key bar then takes
     * the next of its kind), the player's new hp and mp.
     */
    public void use_Potion(Message m) {
        try {
            GameObjects.Item item = GameObjects.Item.getItemInventory(4, m.reader().readShort());
            GameScreen.player.hp = m.reader().readInt();
            GameScreen.player.mp = m.reader().readInt();
            if (item != null && --item.numPotion <= 0) {
                GameObjects.Item.VecInvetoryPlayer.removeElement(item);
            }
        } catch (Exception e) {
        }
    }
    /** The player's health points, shown in the info line. */
    public void suckhoe(Message m) {
        try {
            GameCanvas.addInfoChar(T.suckhoe + m.reader().readShort());
        } catch (Exception e) {
        }
    }
    /** Double experience on (1) or off, and its minutes left (the icon and time by the HUD). */
    public void x2_Xp(Message m) {
        try {
            Player.typeX2 = m.reader().readByte();
            Player.timeX2 = m.reader().readShort();
            Player.timeSetX2 = GameCanvas.timeNow;
        } catch (Exception e) {
        }
    }

    // D. Items, inventory, shops, upgrades
    /**
     * Reference data on entry: the stat names with their percent flag and colour (Item tables),
     * the quest item names, then the potion and material templates.
     */
    public void itemTemplate(Message m) {
        try {
            int n = m.reader().readUnsignedByte();
            GameObjects.Item.nameInfoItem = new String[n];
            GameObjects.Item.isPercentInfoItem = new boolean[n];
            GameObjects.Item.colorInfoItem = new int[n];
            for (int i = 0; i < n; i++) {
                GameObjects.Item.nameInfoItem[i] = m.reader().readUTF();
                GameObjects.Item.isPercentInfoItem[i] = m.reader().readByte() == 1;
                GameObjects.Item.colorInfoItem[i] = m.reader().readByte();
            }
            BraviVik.TabQuest.nameItemQuest = new String[m.reader().readUnsignedByte()];
            for (int i = 0; i < BraviVik.TabQuest.nameItemQuest.length; i++) {
                BraviVik.TabQuest.nameItemQuest[i] = m.reader().readUTF();
            }
            short nPotion = m.reader().readShort();
            for (int i = 0; i < nPotion; i++) {
                MainTemplateItem t = readTemplate(m);
                MainTemplateItem.hashPotionTem.put(t.ID + "", t);
            }
            short nMaterial = m.reader().readShort();
            for (int i = 0; i < nMaterial; i++) {
                readMaterial(m);
            }
        } catch (Exception e) {
        }
    }

    /** An item template (28): its name, kind, part, class, icon and stat lines. */
    public void get_Item_Tem(Message m) {
        try {
            short id = m.reader().readShort();
            MainTemplateItem t = (MainTemplateItem) MainTemplateItem.hashItemTem.get(id + "");
            if (t == null) {
                t = new MainTemplateItem();
                MainTemplateItem.hashItemTem.put(id + "", t);
            }
            t.ID = id;
            t.name = m.reader().readUTF();
            t.typeItem = m.reader().readByte();
            t.idPartItem = m.reader().readByte();
            t.classItem = m.reader().readByte();
            t.IconId = m.reader().readShort();
            byte n = m.reader().readByte();
            t.mValueName = new byte[n];
            t.mValueItem = new int[n];
            for (int i = 0; i < n; i++) {
                t.mValueName[i] = (byte) m.reader().readUnsignedByte();
                t.mValueItem[i] = m.reader().readInt();
            }
        } catch (Exception e) {
        }
    }

    /** A material template the client asked for (-106). */
    public void Material_Template(Message m) {
        try {
            readMaterial(m);
        } catch (Exception e) {
        }
    }

    /**
     * The inventory by category (the categories sent replace theirs, the others stay), then its
     * size; potions fill empty potion hot keys.
     */
    public void charInventory(Message m) {
        try {
            readItems(m, GameObjects.Item.VecInvetoryPlayer);
            Player.maxInven = m.reader().readShort();
            TabShopNew.isSortInven = true;
            MainItem.setAddHotKey((byte) 0, false);
            MainItem.setAddHotKey((byte) 1, false);
        } catch (Exception e) {
        }
    }

    /** The chest by category and its size; opens the chest beside the inventory (typeTab 9). */
    public void CharChest(Message m) {
        try {
            readItems(m, GameObjects.Item.VecChestPlayer);
            Player.maxChest = m.reader().readShort();
            if (!isShopTab(MainTabNew.CHEST)) {
                showShopTabs(new TabShopNew(GameObjects.Item.VecInvetoryPlayer, (byte) 0, T.tabhanhtrang, -1, TabShopNew.INVEN_AND_CHEST),
                        new TabShopNew(GameObjects.Item.VecChestPlayer, MainTabNew.CHEST, T.chest, -1, TabShopNew.INVEN_AND_CHEST));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The pet keeper by category and its size (also the answer to feeding, 45): opens it beside
     * the inventory (typeTab 13) unless it or the food tab shows; the pet shown follows.
     */
    public void UpdatePetContainer(Message m) {
        try {
            readItems(m, GameObjects.Item.VecPetContainer);
            Player.maxPet = m.reader().readShort();
            for (int i = 0; BraviVik.MsgDialog.pet != null && i < GameObjects.Item.VecPetContainer.size(); i++) {
                GameObjects.Item it = (GameObjects.Item) GameObjects.Item.VecPetContainer.elementAt(i);
                if (it.Id == BraviVik.MsgDialog.pet.Id && it.ItemCatagory == 9) {
                    BraviVik.MsgDialog.pet = (GameObjects.PetItem) it;
                }
            }
            if (!isShopTab(MainTabNew.PET_KEEPER) && GameCanvas.currentScreen != GameCanvas.foodPet) {
                showShopTabs(new TabShopNew(GameObjects.Item.VecInvetoryPlayer, (byte) 0, T.tabhanhtrang, -1, TabShopNew.INVEN_AND_PET_KEEPER),
                        new TabShopNew(GameObjects.Item.VecPetContainer, MainTabNew.PET_KEEPER, T.aptrung, -1, TabShopNew.INVEN_AND_PET_KEEPER));
            }
        } catch (Exception e) {
        }
    }

    /**
     * byte nCat, nCat x (byte cat, short n, n x row of that category): each category sent
     * replaces its items in vec.
     */
    private static void readItems(Message m, mVector vec) throws IOException {
        byte nCat = m.reader().readByte();
        for (int c = 0; c < nCat; c++) {
            byte cat = m.reader().readByte();
            MainTemplateItem.removeUpdateItemVec(cat, vec);
            short n = m.reader().readShort();
            for (int i = 0; i < n; i++) {
                vec.addElement(readItem(m, cat));
            }
        }
    }

    /** One item row of its category (stubs/protocol.md, items part). */
    private static GameObjects.Item readItem(Message m, byte cat) throws IOException {
        switch (cat) {
            case 3:
                return readEquip(m);
            case 4: {
                short id = m.reader().readShort();
                MainTemplateItem t = MainTemplateItem.getPotionTem(id);
                return new MainItem(id, t.IconId, t.name, t.contentPotion, m.reader().readShort(), 4, t.PricePoition,
                        t.typePotion, t.moneyType, (byte) t.sellPotion, t.typeTrade);
            }
            case 5: {
                short id = m.reader().readShort();
                return new MainItem(id, BraviVik.TabQuest.nameItemQuest[id], m.reader().readShort(), T.questitem, (byte) 0, (byte) 0);
            }
            case 6:
                return MainItem.MainItem_Toc(m.reader().readShort(), m.reader().readUTF(), m.reader().readShort(), (byte) 0, 6,
                        null, false, (short) -1, m.reader().readLong(), m.reader().readByte(), (byte) 0, (byte) 0);
            case 7: {
                // made from its template (login sent them all): name, icon, text and its lines
                MainItem t = GameObjects.Item.getMaterial(m.reader().readShort());
                return MainItem.MainItem_Material(t.Id, t.itemName, t.imageId, 7, t.priceItem, t.priceType, t.content,
                        t.value, t.typeMaterial, m.reader().readShort(), t.canSell, t.canTrade);
            }
            case 8:
                return new MainItem(m.reader().readShort(), m.reader().readLong());
            default:
                return readPet(m);
        }
    }

    /**
     * A pet: int id, UTF name, short icon, byte colour, byte class, short level, byte kind, byte
     * frames, byte pet image, stat lines, int top of its attack, then 9 shorts for setInfoPet.
     */
    private static GameObjects.PetItem readPet(Message m) throws IOException {
        int id = m.reader().readInt();
        String name = m.reader().readUTF();
        short imageId = m.reader().readShort();
        byte color = m.reader().readByte(), clazz = m.reader().readByte();
        short lv = m.reader().readShort();
        byte kind = m.reader().readByte(), nFrame = m.reader().readByte(), petImage = m.reader().readByte();
        GameObjects.PetItem p = new GameObjects.PetItem(id, name, imageId, color, clazz, 9, readInfo(m),
                MainTemplateItem.TYPE_PET, lv, kind, nFrame, petImage);
        int attackMax = m.reader().readInt();
        if (p.petAttack != null) {
            p.petAttack.maxDam = attackMax;
        }
        p.setInfoPet(m.reader().readShort(), m.reader().readShort(), m.reader().readShort(), m.reader().readShort(),
                m.reader().readShort(), m.reader().readShort(), m.reader().readShort(), m.reader().readShort(), m.reader().readShort());
        return p;
    }

    /**
     * A potion or material template: short id, short icon, long price, UTF name, UTF text, byte
     * type, byte priceType, byte canSell, short value, byte canTrade.
     */
    private static MainTemplateItem readTemplate(Message m) throws IOException {
        short id = m.reader().readShort(), icon = m.reader().readShort();
        long price = m.reader().readLong();
        String name = m.reader().readUTF(), text = m.reader().readUTF();
        byte type = m.reader().readByte(), priceType = m.reader().readByte(), canSell = m.reader().readByte();
        short value = m.reader().readShort();
        byte canTrade = m.reader().readByte();
        MainTemplateItem t = new MainTemplateItem(id, icon, price, name, text, type, priceType, canSell, value, canTrade == 1);
        t.typeSell = canSell;
        t.typeTrade = canTrade;
        return t;
    }

    /** A material template and its name colour: into hashMaterialTem, and its item made. */
    private static void readMaterial(Message m) throws IOException {
        MainTemplateItem t = readTemplate(m);
        byte color = m.reader().readByte();
        MainTemplateItem.hashMaterialTem.put(t.ID + "", t);
        GameObjects.Item.put_Material(t.ID);
        GameObjects.Item.getMaterial(t.ID).setColorName(color);
    }

    /** True while the shop screen shows a tab of that type (a new list then only refreshes it). */
    private static boolean isShopTab(int typeTab) {
        if (GameCanvas.currentScreen != GameCanvas.shopNpc) {
            return false;
        }
        for (int i = 0; i < GameCanvas.shopNpc.VecTabScreen.size(); i++) {
            if (((MainTabNew) GameCanvas.shopNpc.VecTabScreen.elementAt(i)).typeTab == typeTab) {
                return true;
            }
        }
        return false;
    }
    /**
     * A drop on the map: short id, byte typeObject (its category: 3, 4, 5, 7), UTF name, short x,
     * short y, short imageId, byte colour. A drop already there is left as it is.
     */
    public void ItemDrop(Message m) {
        try {
            short id = m.reader().readShort();
            byte type = m.reader().readByte();
            String name = m.reader().readUTF();
            short x = m.reader().readShort(), y = m.reader().readShort(), imageId = m.reader().readShort();
            byte color = m.reader().readByte();
            if (GameScreen.findObjByteCat(id, type) == null) {
                GameScreen.addPlayer(new GameObjects.Item_Drop(id, type, name, x, y, imageId, color));
            }
        } catch (Exception e) {
        }
    }
    /**
     * A drop picked up: short id, byte typeObject, short id of the player who took it. It flies to
     * that player in 5 frames and goes (at once when the player is not on the map).
     */
    public void GetItemMap(Message m) {
        try {
            MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), m.reader().readByte());
            MainObject to = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 0);
            if (o == null) {
                return;
            }
            if (to == null) {
                o.isRemove = true;
                return;
            }
            o.time = -1;
            o.vx = (to.x - o.x) / 5;
            o.vy = (to.y - o.y) / 5;
            o.timeHuyKill = 5;
            o.isRunAttack = true;
        } catch (Exception e) {
        }
    }
    /**
     * Details of an own item asked for (21): byte type, int id, its stat lines, byte n, n x short
     * material id of its gems; the item's tooltip is made from them.
     */
    public void Item_More_Info(Message m) {
        try {
            m.reader().readByte();
            int id = m.reader().readInt();
            MainInfoItem[] info = readInfo(m);
            mVector places = new mVector("ReadMessenge places");
            places.addElement(GameObjects.Item.VecInvetoryPlayer);
            places.addElement(GameObjects.Item.VecChestPlayer);
            places.addElement(GameObjects.Item.VecPetContainer);
            mVector worn = new mVector("ReadMessenge worn");
            java.util.Enumeration e = MainItem.VecEquipPlayer.keys();
            while (e.hasMoreElements()) {
                worn.addElement(MainItem.VecEquipPlayer.get((String) e.nextElement()));
            }
            places.addElement(worn);
            GameObjects.Item item = null;
            for (int p = 0; p < places.size(); p++) {
                mVector v = (mVector) places.elementAt(p);
                for (int i = 0; i < v.size(); i++) {
                    GameObjects.Item it = (GameObjects.Item) v.elementAt(i);
                    if (it.Id == id && (it.ItemCatagory == 3 || it.ItemCatagory == 9)) {
                        item = it;
                    }
                }
            }
            byte n = m.reader().readByte();
            if (item == null) {
                return;
            }
            CRes.selectionSort(info);
            item.mInfo = info;
            item.setContentItem();
            item.moreContenGem.removeAllElements();
            for (int i = 0; i < n; i++) {
                item.moreContenGem.addElement(new Model.InfocontenNew(m.reader().readShort(), i));
            }
        } catch (Exception e) {
        }
    }
    /**
     * A trade with another player, byte type then: 0 UTF name (an invitation, on the event
     * banner), 1 UTF name (accepted: the trade screen opens), 2 / 3 byte cat and its item row (the
     * other side offers / takes back an item), 4 byte lock (0 the other side locked, 2 both: the
     * trade command shows), 7 int money (the other side's), 8 byte who agreed (0 oneself, 1 the
     * other side), 9 UTF text (the other side's chat), 5 done / 6 cancelled (the screen closes;
     * 16 and 3 bring the new inventory and coin).
     */
    public void Buy_Sell(Message m) {
        try {
            byte type = m.reader().readByte();
            if (type == 0) {
                EventScreen.vecEventShow.addElement(new GameObjects.MainEvent(0, GameObjects.MainEvent.BUY_SELL,
                        m.reader().readUTF(), T.buySell));
                return;
            }
            if (type == 1) {
                Buy_Sell_Screen bs = new Buy_Sell_Screen();
                bs.setinfoBuySell(m.reader().readUTF());
                // over the game screen (its Show(last) goes back to last.lastScreen)
                bs.lastScreen = GameCanvas.game;
                GameCanvas.currentScreen = bs;
                return;
            }
            if (!(GameCanvas.currentScreen instanceof Buy_Sell_Screen)) {
                return;
            }
            Buy_Sell_Screen bs = (Buy_Sell_Screen) GameCanvas.currentScreen;
            switch (type) {
                case 2:
                case 3:
                    Buy_Sell_Screen.setmItemOther((MainItem) readItem(m, m.reader().readByte()), type, (byte) 1);
                    break;
                case 4:
                    bs.typeLock = m.reader().readByte();
                    if (bs.typeLock == 2) {
                        bs.center = bs.cmdGiaodich;
                        bs.setPosCmd();
                    }
                    break;
                case 7:
                    bs.moneyBuySell[1] = m.reader().readInt();
                    break;
                case 8:
                    bs.typeActionBuySell = m.reader().readByte();
                    break;
                case 9:
                    bs.strchat[1] = m.reader().readUTF();
                    break;
                case 5:
                case 6:
                    GameCanvas.game.Show();
                    GameCanvas.start_Ok_Dialog(type == 5 ? T.giaodichthanhcong : T.huygiaodich);
                    break;
            }
        } catch (Exception e) {
        }
    }
    /**
     * Player stalls, byte type then: 0 short id, UTF name (that player sells: its stall sign), 4
     * short id (it stopped), 1 short id, UTF name, byte n, n × (int price, byte cat, item row) (that
     * stall's goods: tab 15 of another player's stall; again after a purchase), 2 byte cat, short id
     * (one of the own stall's goods sold: off the stall's lists).
     */
    public void StoreInfo(Message m) {
        try {
            byte type = m.reader().readByte();
            if (type == 0 || type == 4) {
                MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 0);
                if (o != null && type == 0) {
                    o.setNameStore(m.reader().readUTF());
                } else if (o != null) {
                    o.removeNameStore();
                }
            } else if (type == 1) {
                TabShopNew.idSeller = m.reader().readShort();
                String name = m.reader().readUTF();
                GameObjects.Item.VecItemSell.removeAllElements();
                GameObjects.Item.VecItem_Sell_in_store.removeAllElements();
                byte n = m.reader().readByte();
                for (int i = 0; i < n; i++) {
                    int price = m.reader().readInt();
                    byte cat = m.reader().readByte();
                    GameObjects.Item it = readItem(m, cat);
                    GameObjects.Item.VecItemSell.addElement(it);
                    GameObjects.Item.VecItem_Sell_in_store.addElement(new GameObjects.item_sell((short) it.Id, price, it.numPotion, cat));
                }
                if (!isShopTab(15)) {
                    showShopTabs(new TabShopNew(GameObjects.Item.VecItemSell, (byte) 15, name, -1, TabShopNew.SHOP_STORE_OTHER_PLAYER));
                }
            } else if (type == 2) {
                byte cat = m.reader().readByte();
                short id = m.reader().readShort();
                for (int i = GameObjects.Item.VecItem_Sell_in_store.size() - 1; i >= 0; i--) {
                    GameObjects.item_sell s = (GameObjects.item_sell) GameObjects.Item.VecItem_Sell_in_store.elementAt(i);
                    if (s.cat == cat && s.id == id) {
                        GameObjects.Item.VecItem_Sell_in_store.removeElementAt(i);
                        GameObjects.Item.VecItemSell.removeElementAt(i);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * The upgrade (67), byte type: 0 opens it (UTF name, the table, the materials held); 1 an item
     * put in (short id, byte cat, UTF its chance, the materials held; a material is the lucky one);
     * 2 taken out (byte cat); 3 the result (UTF the next chance, the materials held, the result).
     */
    public void Rebuild_Item(Message m) {
        try {
            byte type = m.reader().readByte();
            if (type == 0) {
                BraviVik.TabRebuildItem.itemRe = null;
                BraviVik.TabRebuildItem.isLucky = false;
                String name = m.reader().readUTF();
                readRebuildTable(m);
                readMaterialsHeld(m);
                openRebuild(name, BraviVik.TabRebuildItem.TYPE_REBUILD, TabShopNew.INVEN_AND_REBUILD);
            } else if (type == 1) {
                short id = m.reader().readShort();
                byte cat = m.reader().readByte();
                BraviVik.TabRebuildItem.tilemayman = m.reader().readUTF();
                readMaterialsHeld(m);
                if (cat == 7) {
                    BraviVik.TabRebuildItem.isLucky = true;
                } else {
                    BraviVik.TabRebuildItem.itemRe = (MainItem) GameObjects.Item.getItemInventory(cat, id);
                }
            } else if (type == 2) {
                if (m.reader().readByte() == 7) {
                    BraviVik.TabRebuildItem.isLucky = false;
                } else {
                    BraviVik.TabRebuildItem.itemRe = null;
                }
            } else {
                BraviVik.TabRebuildItem.tilemaymanafter = m.reader().readUTF();
                readMaterialsHeld(m);
                readRebuildResult(m);
            }
        } catch (Exception e) {
        }
    }

    /** The price and materials of each level: byte n, n x (int coin, int gold, byte k, k x byte count). */
    private static void readRebuildTable(Message m) throws IOException {
        BraviVik.TabRebuildItem.dataRebuild = new BraviVik.DataRebuildItem[m.reader().readByte()];
        for (int i = 0; i < BraviVik.TabRebuildItem.dataRebuild.length; i++) {
            int coin = m.reader().readInt(), gold = m.reader().readInt();
            byte[] value = new byte[m.reader().readByte()];
            m.reader().readFully(value);
            BraviVik.TabRebuildItem.dataRebuild[i] = new BraviVik.DataRebuildItem((byte) i, coin, gold, value);
        }
    }

    /** The material of each slot and how many are held: byte n, n x (short id, int held). */
    private static void readMaterialsHeld(Message m) throws IOException {
        byte n = m.reader().readByte();
        BraviVik.TabRebuildItem.idMaterial = new short[n];
        BraviVik.TabRebuildItem.numMaterialInven = new int[n];
        BraviVik.TabRebuildItem.mNameMaterial = new String[n];
        for (int i = 0; i < n; i++) {
            BraviVik.TabRebuildItem.idMaterial[i] = m.reader().readShort();
            BraviVik.TabRebuildItem.numMaterialInven[i] = m.reader().readInt();
        }
    }

    /**
     * A result: byte 3 success / 4 failure, UTF its text; the wait closes (the tab runs no effect
     * under a dialog) and the tab's effect starts.
     */
    private static void readRebuildResult(Message m) throws IOException {
        BraviVik.TabRebuildItem.isNextRebuild = m.reader().readByte();
        BraviVik.TabRebuildItem.contentShow = m.reader().readUTF();
        GameCanvas.end_Dialog();
        BraviVik.TabRebuildItem.isBeginEff = 1;
    }

    /** The NPC tab screen with these tabs, the first one showing, over the game. */
    public static void showShopTabs(MainTabNew... tabs) {
        mVector v = new mVector("ReadMessenge shop tabs");
        for (int i = 0; i < tabs.length; i++) {
            v.addElement(tabs[i]);
        }
        GameCanvas.shopNpc.addMoreTab(v);
        GameCanvas.shopNpc.selectTab = 0;
        GameCanvas.shopNpc.Show(GameCanvas.game);
    }

    /** Opens the tab of that type before the inventory tab of that shop type. */
    private static void openRebuild(String name, byte typeRebuild, byte typeShop) {
        showShopTabs(new BraviVik.TabRebuildItem(name, typeRebuild),
                new TabShopNew(GameObjects.Item.VecInvetoryPlayer, (byte) 0, T.tabhanhtrang, -1, typeShop));
    }

    /**
     * Moving the plus (73), byte type: 0 opens it (UTF name); 1 the items put in (short plus id,
     * short free id, -1 none); 2 the result.
     */
    public void ReplacePlusItem(Message m) {
        try {
            byte type = m.reader().readByte();
            if (type == 0) {
                BraviVik.TabRebuildItem.itemPlus = null;
                BraviVik.TabRebuildItem.itemFree = null;
                openRebuild(m.reader().readUTF(), BraviVik.TabRebuildItem.TYPE_REPLACE_PLUS, TabShopNew.INVEN_AND_REPLACE);
            } else if (type == 1) {
                BraviVik.TabRebuildItem.itemPlus = (MainItem) GameObjects.Item.getItemInventory(3, m.reader().readShort());
                BraviVik.TabRebuildItem.itemFree = (MainItem) GameObjects.Item.getItemInventory(3, m.reader().readShort());
                BraviVik.TabRebuildItem.resetItemReplace = false;
            } else {
                readRebuildResult(m);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The wing upgrade (77), byte type: 0 opens it (UTF name); 1 a wing put in (short id, UTF name,
     * int price, short level needed, int time needed, byte n, n x (short material, short needed,
     * short held)); 2 the result (short the wing's id, the result).
     */
    public void Rebuild_Wing(Message m) {
        try {
            byte type = m.reader().readByte();
            if (type == 0) {
                BraviVik.TabRebuildItem.itemWing = null;
                BraviVik.TabRebuildItem.dataWing = null;
                openRebuild(m.reader().readUTF(), BraviVik.TabRebuildItem.TYPE_REBUILD_WING, TabShopNew.INVEN_AND_WING);
            } else if (type == 1) {
                BraviVik.TabRebuildItem.itemWing = (MainItem) GameObjects.Item.getItemInventory(3, m.reader().readShort());
                BraviVik.TabRebuildItem.nameWing = m.reader().readUTF();
                BraviVik.TabRebuildItem.priceWing = m.reader().readInt();
                BraviVik.TabRebuildItem.lvReWing = m.reader().readShort();
                BraviVik.TabRebuildItem.timeUseWing = m.reader().readInt();
                BraviVik.DataRebuildItem[] data = new BraviVik.DataRebuildItem[m.reader().readByte()];
                BraviVik.TabRebuildItem.numWingMaterialInven = new int[data.length];
                for (int i = 0; i < data.length; i++) {
                    data[i] = new BraviVik.DataRebuildItem(m.reader().readShort(), m.reader().readShort());
                    BraviVik.TabRebuildItem.numWingMaterialInven[i] = m.reader().readShort();
                }
                BraviVik.TabRebuildItem.dataWing = data;
                BraviVik.TabRebuildItem.resetItemReplace = false;
            } else {
                BraviVik.TabRebuildItem.idWingOk = m.reader().readShort();
                readRebuildResult(m);
            }
        } catch (Exception e) {
        }
    }

    /** Gems (-100), byte type: 0 opens the socketing (UTF name, the table); 1 the result. */
    public void khamNgoc(Message m) {
        try {
            byte type = m.reader().readByte();
            BraviVik.TabRebuildItem.vecGem.removeAllElements();
            if (type == 0) {
                BraviVik.TabRebuildItem.itemRe = null;
                String name = m.reader().readUTF();
                readRebuildTable(m);
                openRebuild(name, BraviVik.TabRebuildItem.TYPE_KHAM_NGOC, TabShopNew.SHOP_KHAM_NGOC);
            } else {
                readRebuildResult(m);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Combining materials (-105), byte type: 0 opens it (UTF name, the table); 1 a material put in
     * (short id, byte n, n x (UTF count, byte 1 enough)); 2 taken out; 3 the result (short the
     * material made or kept, the result).
     */
    public void onHopRac(Message m) {
        try {
            byte type = m.reader().readByte();
            BraviVik.TabRebuildItem.vecGem.removeAllElements();
            if (type == 0) {
                BraviVik.TabRebuildItem.itemRe = null;
                String name = m.reader().readUTF();
                readRebuildTable(m);
                openRebuild(name, BraviVik.TabRebuildItem.TYPE_ANY, TabShopNew.SHOP_ANY_NGUYEN_LIEU);
            } else if (type == 1) {
                MainItem item = (MainItem) GameObjects.Item.getItemInventory(7, m.reader().readShort());
                byte n = m.reader().readByte();
                for (int i = 0; i < n; i++) {
                    BraviVik.TabRebuildItem.addGem(item);
                    BraviVik.TabRebuildItem.numofGem[i] = m.reader().readUTF();
                    BraviVik.TabRebuildItem.numColor[i] = m.reader().readByte();
                }
            } else if (type == 3) {
                BraviVik.TabRebuildItem.itemRe = GameObjects.Item.getMaterial(m.reader().readShort());
                readRebuildResult(m);
            }
        } catch (Exception e) {
        }
    }
    /**
     * A reward box opened: UTF title, byte n, n × (byte cat, item row). The box bursts over the
     * player and a dialog names what it held (16 brings it into the inventory).
     */
    public void Open_Box(Message m) {
        try {
            String text = m.reader().readUTF();
            byte n = m.reader().readByte();
            for (int i = 0; i < n; i++) {
                GameObjects.Item it = readItem(m, m.reader().readByte());
                text += (i == 0 ? ": " : ", ") + it.itemName + (it.numPotion > 1 ? " x" + it.numPotion : "");
            }
            GameScreen.addEffectEndKill(EffectEnd.END_EFF_OPEN_BOX, GameScreen.player.x, GameScreen.player.y);
            GameCanvas.start_Ok_Dialog(text);
        } catch (Exception e) {
        }
    }
    /**
     * The lottery's timer popup (Info_Quayso): int seconds left, byte percent won, UTF text of the
     * percent bar, byte n, n × UTF value of T.info_Quayso's line i.
     */
    public void onFillRec_Time(Message m) {
        try {
            int seconds = m.reader().readInt();
            byte percent = m.reader().readByte();
            String textPercent = m.reader().readUTF();
            String[] info = new String[m.reader().readByte()];
            for (int i = 0; i < info.length; i++) {
                info[i] = T.info_Quayso[i] + m.reader().readUTF();
            }
            BraviVik.Info_Quayso d = new BraviVik.Info_Quayso();
            d.setInfo(info, seconds, percent, textPercent);
            GameCanvas.currentDialog = d;
        } catch (Exception e) {
        }
    }
    /**
     * The lottery, byte type then: 0 UTF name, byte n, n × (byte cat, item row) (the rewards to
     * choose from: a new TabLottery), 1 byte glass (the chosen reward goes under that glass before
     * the drawing), 2 byte win, byte glass (the result: where the reward is).
     */
    public void receiveLotteryReward(Message m) {
        try {
            byte type = m.reader().readByte();
            if (type == 0) {
                String name = m.reader().readUTF();
                mVector items = new mVector("ReadMessenge lottery");
                byte n = m.reader().readByte();
                for (int i = 0; i < n; i++) {
                    items.addElement(readItem(m, m.reader().readByte()));
                }
                showShopTabs(new BraviVik.TabLottery(name, items, BraviVik.TabLottery.SECTION_CHOOSE_REWARD));
            } else if (type == 1) {
                BraviVik.TabLottery.setLuckyNumber(m.reader().readByte());
                BraviVik.TabLottery.isReady = false;
                BraviVik.TabLottery.changeSection(BraviVik.TabLottery.SECTION_LOTTERY_DRAWING);
            } else if (type == 2) {
                BraviVik.TabLottery.isWin = m.reader().readByte() == 1;
                BraviVik.TabLottery.setLuckyNumber(m.reader().readByte());
            }
        } catch (Exception e) {
        }
    }

    // E. Chat, friends, party, clan
    /** short id, UTF text: another player's line on the map: its bubble and the public chat tab. */
    public void chatPopup(Message m) {
        try {
            MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 0);
            String text = m.reader().readUTF();
            if (o != null) {
                o.strChatPopup = text;
                GameCanvas.msgchat.addNewChat(T.tinden, o.name + ": ", text, (byte) 1, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * UTF name, UTF text: a private line into that player's chat tab; with the chat window shut, a
     * chat event (one per partner) opens it from the HUD.
     */
    public void chatTab(Message m) {
        try {
            String name = m.reader().readUTF();
            GameCanvas.msgchat.addNewChat(name, name + ": ", m.reader().readUTF(), (byte) 0, false);
            if (GameCanvas.currentDialog != GameCanvas.msgchat
                    && EventScreen.setEvent(name, GameObjects.MainEvent.CHAT) == null) {
                EventScreen.vecEventShow.addElement(new GameObjects.MainEvent(0, GameObjects.MainEvent.CHAT, name,
                        T.tinnhan));
            }
        } catch (Exception e) {
        }
    }

    /**
     * byte type: 0 UTF name (an invitation: the event list), 1 UTF name (it was accepted), 2 byte n,
     * n x UTF name (the friend list: a row opens a chat with that friend).
     */
    public void Friend(Message m) {
        try {
            byte type = m.reader().readByte();
            if (type == 0) {
                EventScreen.vecEventShow.addElement(new GameObjects.MainEvent(0, GameObjects.MainEvent.KET_BAN,
                        m.reader().readUTF(), T.addFriend));
            } else if (type == 1) {
                GameCanvas.start_Ok_Dialog(m.reader().readUTF() + " " + T.chapnhanketban);
            } else if (type == 2) {
                byte n = m.reader().readByte();
                if (n == 0) {
                    GameCanvas.start_Ok_Dialog(T.nullFriend);
                    return;
                }
                mVector vec = new mVector("ReadMessenge friends");
                for (int i = 0; i < n; i++) {
                    final String name = m.reader().readUTF();
                    vec.addElement(new iCommand(name, new IAction() {
                        public void perform() {
                            GameCanvas.msgchat.addNewChat(name, "", "", (byte) 0, true);
                            GameCanvas.start_Chat_Dialog();
                        }
                    }));
                }
                GameCanvas.menu2.startAt(vec, 2, T.listFriend, false, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * byte type: 0 byte n, n x (UTF name, byte clazz, short lv), the leader first (the party as it
     * is now); 1 UTF name (an invitation: the event list); 2 UTF name (that member left); 3 byte n,
     * n x (UTF name, short idMap, short x, short y, int hp, int maxHp) (where members are); 4 the
     * party is over for this player.
     */
    public void Party(Message m) {
        try {
            byte type = m.reader().readByte();
            switch (type) {
                case 0:
                    byte n = m.reader().readByte();
                    for (int i = 0; i < n; i++) {
                        String name = m.reader().readUTF();
                        short clazz = m.reader().readByte();
                        short lv = m.reader().readShort();
                        if (i == 0) {
                            Player.party = new GameObjects.MainParty(name, clazz, lv, (byte) i);
                        } else {
                            Player.party.addObjParty(name, clazz, lv, (byte) i);
                        }
                    }
                    Player.party.setIsParty();
                    break;
                case 1:
                    EventScreen.vecEventShow.addElement(new GameObjects.MainEvent(0, GameObjects.MainEvent.PARTY,
                            m.reader().readUTF(), T.party));
                    break;
                case 2:
                    Player.party.removeObj(m.reader().readUTF());
                    break;
                case 3:
                    n = m.reader().readByte();
                    for (int i = 0; i < n; i++) {
                        String name = m.reader().readUTF();
                        short idMap = m.reader().readShort();
                        short x = m.reader().readShort(), y = m.reader().readShort();
                        int hp = m.reader().readInt(), maxHp = m.reader().readInt();
                        for (int j = 0; j < Player.party.vecPartys.size(); j++) {
                            GameObjects.ObjectParty o = (GameObjects.ObjectParty) Player.party.vecPartys.elementAt(j);
                            if (o.name.equals(name)) {
                                o.idMap = idMap;
                            }
                        }
                        Player.party.setPos(name, x, y, hp, maxHp);
                    }
                    break;
                case 4:
                    Player.party.isClear = true;
                    break;
            }
        } catch (Exception e) {
        }
    }
    /** A duel challenge: UTF challenger, int bet (its level); it goes to the event list (MainEvent THACH_DAU). */
    public void Thach_Dau(Message m) {
        try {
            GameObjects.MainEvent e = new GameObjects.MainEvent(0, GameObjects.MainEvent.THACH_DAU, m.reader().readUTF(), T.loimoithachdau);
            e.numThachDau = m.reader().readInt();
            EventScreen.vecEventShow.addElement(e);
        } catch (Exception e) {
        }
    }
    /**
     * The own duel, byte type: 0 short opponent, short seconds to its start (the duel view: the own
     * bars left, the opponent's right, the countdown); 1 UTF text (it ended: the view goes, the
     * text tells the winner).
     */
    public void ThachDau(Message m) {
        try {
            byte type = m.reader().readByte();
            if (type == 0) {
                GameScreen.infoGame.idCharLoiDai1 = -1;
                GameScreen.infoGame.idCharLoiDai2 = m.reader().readShort();
                PaintInfoGameScreen.timeThachdau = mSystem.currentTimeMillis() / 1000 + m.reader().readShort();
                GameScreen.isShowHoiSinh = true;
                GameCanvas.game.Show();
            } else {
                GameScreen.isShowHoiSinh = false;
                GameScreen.infoGame.idCharLoiDai2 = -1;
                GameCanvas.start_Ok_Dialog(m.reader().readUTF());
            }
        } catch (Exception e) {
        }
    }
    /**
     * byte sub-op (MainClan's codes), then: 1 the clans (a menu: info or ask to join); 9 a clan's
     * info (its screen) and 15 the own clan's (kept for its screen); 13 a clan's members (a menu:
     * their info, the leader's ranks and removal); 14 a member's details; 10 an invitation (the
     * event list); 6 / 7 the own coin / gems and the clan's after a donation; 18 a member removed;
     * 19 a player's clan; 21 the clan store (typeTab 12); 8 clan icons for sale; 2 a notice.
     * Layouts: stubs/protocol.md.
     */
    public void Clan(Message m) {
        try {
            byte type = m.reader().readByte();
            switch (type) {
                case MainClan.TIM_CLAN_NAME: {
                    mVector vec = new mVector("ReadMessenge clans");
                    byte n = m.reader().readByte();
                    for (int i = 0; i < n; i++) {
                        final int id = m.reader().readInt();
                        vec.addElement(new iCommand(m.reader().readUTF() + " (" + m.reader().readShort() + "/" + m.reader().readShort() + ")", new IAction() {
                            public void perform() {
                                mVector cmds = new mVector("ReadMessenge clan");
                                cmds.addElement(new iCommand(T.info, new IAction() {
                                    public void perform() {
                                        GlobalService.gI().ChucNang_Clan(MainClan.INFO_CLAN, id);
                                    }
                                }));
                                cmds.addElement(new iCommand(T.xinvaoclan, new IAction() {
                                    public void perform() {
                                        GlobalService.gI().ChucNang_Clan(MainClan.XIN_GIA_NHAP, id);
                                        GameCanvas.start_Ok_Dialog(T.dagoidangky);
                                    }
                                }));
                                GameCanvas.menu2.startAt(cmds, 2, T.clan, false, null);
                            }
                        }));
                    }
                    GameCanvas.menu2.startAt(vec, 2, T.clan, false, null);
                    break;
                }
                case MainClan.INFO_CLAN:
                case MainClan.CLAN_DETAIL: {
                    int id = m.reader().readInt();
                    short icon = m.reader().readShort();
                    String shortName = m.reader().readUTF();
                    MainClan c = GameScreen.player.myClan;
                    boolean own = c != null && c.IdClan == id;
                    if (!own) {
                        if (type == MainClan.CLAN_DETAIL) {
                            break;
                        }
                        c = new MainClan(id, icon, shortName, (byte) 0);
                    }
                    c.setInfoClan(m.reader().readUTF(), m.reader().readShort(), m.reader().readShort(), m.reader().readShort(),
                            m.reader().readShort(), m.reader().readShort(), m.reader().readUTF(), m.reader().readUTF(),
                            m.reader().readUTF(), m.reader().readLong(), m.reader().readInt(), null);
                    c.mthanhtich = new GameObjects.MainThanhTichClan[m.reader().readByte()];
                    for (int i = 0; i < c.mthanhtich.length; i++) {
                        c.mthanhtich[i] = new GameObjects.MainThanhTichClan(m.reader().readByte(), m.reader().readByte(), m.reader().readUTF());
                    }
                    Clan_Screen.isUpdateThongTin = true;
                    if (type == MainClan.INFO_CLAN) {
                        Clan_Screen screen = new Clan_Screen();
                        screen.Show(GameCanvas.currentScreen);
                        screen.setInfoClan(c, own ? Clan_Screen.MY_CLAN : Clan_Screen.VIEW_CLAN);
                    }
                    break;
                }
                case MainClan.MEMBER_LIST: {
                    GameCanvas.end_Dialog();
                    int id = m.reader().readInt();
                    MainClan own = GameScreen.player.myClan;
                    final boolean lead = own != null && own.IdClan == id && own.chucvu == MainClan.THU_LINH;
                    mVector vec = new mVector("ReadMessenge members");
                    byte n = m.reader().readByte();
                    for (int i = 0; i < n; i++) {
                        final String name = m.reader().readUTF();
                        vec.addElement(new iCommand(name + " - " + MainClan.getNameChucVu(m.reader().readByte()), new IAction() {
                            public void perform() {
                                memberMenu(name, lead && !name.equals(GameScreen.player.name));
                            }
                        }));
                    }
                    GameCanvas.menu2.startAt(vec, 2, T.xemdanhsach, false, null);
                    break;
                }
                case MainClan.MEMBER_DETAIL: {
                    String name = m.reader().readUTF();
                    GameCanvas.start_Show_Dialog(T.chucvu + MainClan.getNameChucVu(m.reader().readByte()) + "\n" + T.Lv
                            + m.reader().readShort() + "\n" + T.donggopclan + ":\n" + T.quyxu + m.reader().readLong() + "\n"
                            + T.quyngoc + m.reader().readInt(), name);
                    break;
                }
                case MainClan.INVITE_CLAN:
                    EventScreen.vecEventShow.addElement(new GameObjects.MainEvent(0, GameObjects.MainEvent.MOI_VAO_CLAN,
                            m.reader().readUTF(), T.loimoivaoclan));
                    break;
                case MainClan.GOP_XU:
                case MainClan.GOP_NGOC: {
                    MainClan c = GameScreen.player.myClan;
                    if (type == MainClan.GOP_XU) {
                        GameScreen.player.coin = m.reader().readLong();
                        c.coin = m.reader().readLong();
                    } else {
                        GameScreen.player.gold = m.reader().readLong();
                        c.gold = m.reader().readInt();
                    }
                    GameCanvas.end_Dialog();
                    break;
                }
                case MainClan.REMOVE_MEM:
                    if (m.reader().readUTF().equals(GameScreen.player.name) && GameScreen.player.myClan != null) {
                        GameScreen.player.myClan.isRemove = true;
                        GameScreen.player.myClan = null;
                        GameCanvas.start_Ok_Dialog(T.bankhongconclan);
                    }
                    break;
                case MainClan.UPDATE_INFO_CLAN_OBJ: {
                    MainObject o = GameScreen.findObjByteCat(m.reader().readShort(), (byte) 0);
                    MainClan c = readClan(m);
                    if (o == null) {
                        break;
                    }
                    // the same clan keeps its object (the info its screen shows); only the rank changes
                    if (c != null && o.myClan != null && o.myClan.IdClan == c.IdClan) {
                        o.myClan.chucvu = c.chucvu;
                    } else {
                        if (o.myClan != null) {
                            o.myClan.isRemove = true;
                        }
                        o.myClan = c;
                    }
                    break;
                }
                case MainClan.INVENTORY_CLAN: {
                    readItems(m, GameObjects.Item.VecClanInvetory);
                    GameCanvas.end_Dialog();
                    showShopTabs(new TabShopNew(GameObjects.Item.VecClanInvetory, MainTabNew.CLAN_INVENTORY, T.tabhanhtrang + " " + T.clan, -1, TabShopNew.INVEN_BANG));
                    break;
                }
                case MainClan.NEXT_ICON_LIST: {
                    byte idTab = m.reader().readByte();
                    mVector items = new mVector("ReadMessenge clan icons");
                    short n = m.reader().readShort();
                    for (int i = 0; i < n; i++) {
                        items.addElement(readItem(m, (byte) 8));
                    }
                    GameCanvas.end_Dialog();
                    showShopTabs(new TabShopNew(items, MainTabNew.SHOP, T.iconclan, idTab, TabShopNew.SHOP_BANG));
                    break;
                }
                case MainClan.THONG_BAO:
                    GameCanvas.start_Show_Dialog(m.reader().readUTF(), T.thongbao);
                    break;
            }
        } catch (Exception e) {
        }
    }
    /** The castle's holder, shown on the castle maps: short icon (-1 none), UTF clan name. */
    public void infoclanChiemthanh(Message m) {
        try {
            PaintInfoGameScreen.idicon = m.reader().readShort();
            PaintInfoGameScreen.nameclan = m.reader().readUTF();
        } catch (Exception e) {
        }
    }

    // F. Quests, help, server dialogs, arena
    /**
     * The quest lists, each whole: offered, running main, running sub, finished (to hand in); each
     * byte n, n x quest. The talk with the NPC is over.
     */
    public void onReceiveInfoQuest(Message m) {
        try {
            mVector[] lists = { GameObjects.MainQuest.vecQuestList, GameObjects.MainQuest.vecQuestDoing_Main,
                    GameObjects.MainQuest.vecQuestDoing_Sub, GameObjects.MainQuest.vecQuestFinish };
            for (int l = 0; l < lists.length; l++) {
                lists[l].removeAllElements();
                byte n = m.reader().readByte();
                for (int i = 0; i < n; i++) {
                    lists[l].addElement(readQuest(m));
                }
            }
            GameScreen.player.currentQuest = null;
        } catch (Exception e) {
        }
    }

    /**
     * short id, UTF name, short NPC giving it, short NPC taking it back, byte main, byte type (0
     * items, 1 monsters), UTF short detail, UTF the NPC's talk, byte k, k x (short item or monster,
     * short got, short total), byte h, h x UTF help line.
     */
    private static GameObjects.MainQuest readQuest(Message m) throws IOException {
        GameObjects.MainQuest q = new GameObjects.MainQuest();
        q.ID = m.reader().readShort();
        q.name = m.reader().readUTF();
        q.idNPC_From = m.reader().readShort();
        q.idNPC_To = m.reader().readShort();
        q.isMain = m.reader().readByte() == 1;
        q.typeQuest = m.reader().readByte();
        q.strShortDetail = m.reader().readUTF();
        q.strShowDialog = m.reader().readUTF();
        byte k = m.reader().readByte();
        q.mIdQuest = new short[k];
        q.mQuestGot = new short[k];
        q.mtotalQuest = new short[k];
        for (int i = 0; i < k; i++) {
            q.mIdQuest[i] = m.reader().readShort();
            q.mQuestGot[i] = m.reader().readShort();
            q.mtotalQuest[i] = m.reader().readShort();
        }
        q.mstrHelp = new String[m.reader().readByte()];
        for (int i = 0; i < q.mstrHelp.length; i++) {
            q.mstrHelp[i] = m.reader().readUTF();
        }
        return q;
    }

    /** UTF text: the server's help, under the help title. */
    public void Help_From_Server(Message m) {
        try {
            GameCanvas.start_Show_Dialog(m.reader().readUTF(), T.help);
        } catch (Exception e) {
        }
    }

    /** short idNpc, byte idMenu, UTF question: yes sends do 1, no do 0 (dialog_Server). */
    public void Dialog_server(Message m) {
        try {
            final short idNpc = m.reader().readShort();
            final byte idMenu = m.reader().readByte();
            String text = m.reader().readUTF();
            BraviVik.MsgDialog d = new BraviVik.MsgDialog();
            d.setInfo(text, null, dialogAnswer(T.yes, idNpc, idMenu, (byte) 1), null, dialogAnswer(T.no, idNpc, idMenu, (byte) 0));
            GameCanvas.currentDialog = d;
        } catch (Exception e) {
        }
    }

    private static iCommand dialogAnswer(String caption, final short idNpc, final byte idMenu, final byte answer) {
        return new iCommand(caption, new IAction() {
            public void perform() {
                GameCanvas.end_Dialog();
                GlobalService.gI().dialog_Server(idNpc, idMenu, answer);
            }
        });
    }

    /**
     * short idNpc, short idDialog, UTF title, byte n, n x UTF field label: a form whose OK sends the
     * fields back (sendMoreServerInfo).
     */
    public void Dialog_More_server(Message m) {
        try {
            short idNpc = m.reader().readShort();
            short idDialog = m.reader().readShort();
            String title = m.reader().readUTF();
            String[] labels = new String[m.reader().readByte()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = m.reader().readUTF();
            }
            BraviVik.InputDialog d = new BraviVik.InputDialog();
            d.setinfo(labels, new iCommand(T.xacnhan, 1), idDialog, idNpc, title);
            GameCanvas.currentDialog = d;
        } catch (Exception e) {
        }
    }

    /** short idNpc, byte idMenu, UTF title, byte n, n x UTF row: a row sends Dynamic_Menu back. */
    public void Dynamic_Menu(Message m) {
        try {
            short idNpc = m.reader().readShort();
            byte idMenu = m.reader().readByte();
            String title = m.reader().readUTF();
            byte n = m.reader().readByte();
            mVector vec = new mVector("ReadMessenge dynamic menu");
            for (int i = 0; i < n; i++) {
                vec.addElement(new iCommand(m.reader().readUTF(), i));
            }
            GameCanvas.menu2.setinfoDynamic(vec, 2, idMenu, idNpc, title);
        } catch (Exception e) {
        }
    }
    /** The arena's teams for the HUD's rows: byte n, n x (byte team's flag, byte houses, short players). */
    public void UpdateInfoArena(Message m) {
        try {
            byte n = m.reader().readByte();
            for (int i = 0; i < n; i++) {
                GameScreen.infoGame.setSttArena(m.reader().readByte(), m.reader().readByte(), m.reader().readShort());
            }
        } catch (Exception e) {
        }
    }
    /** An arena item used: int the arena points left. */
    public void useItemArena(Message m) {
        try {
            Player.PointArena = m.reader().readInt();
        } catch (Exception e) {
        }
    }
    /** The escorted princess: UTF name, UTF text, in a dialog. */
    public void MiNuongInfo(Message m) {
        try {
            String name = m.reader().readUTF();
            GameCanvas.start_Show_Dialog(m.reader().readUTF(), name);
        } catch (Exception e) {
        }
    }
    /** short type, byte n, n x UTF field label: the top-up form; its button sends nap_tien. */
    public void nap_tien(Message m) {
        try {
            short type = m.reader().readShort();
            String[] labels = new String[m.reader().readByte()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = m.reader().readUTF();
            }
            BraviVik.InputDialog d = new BraviVik.InputDialog();
            d.setinfo(labels, new iCommand(T.naptien, 0), type, (short) -1, T.namenaptien);
            GameCanvas.currentDialog = d;
        } catch (Exception e) {
        }
    }

    /**
     * short attacker, byte skill, byte n, n x (short target, int damage, int hp): each target's hp
     * and its damage over it; another player's blow is also played as that player's attack (the
     * own player played it when it sent it).
     */
    private static void readFire(Message m, byte typeTarget) throws IOException {
        short idFrom = m.reader().readShort();
        byte skill = m.reader().readByte();
        byte n = m.reader().readByte();
        mVector vec = new mVector("ReadMessenge fire");
        for (int i = 0; i < n; i++) {
            Object_Effect_Skill t = new Object_Effect_Skill(m.reader().readShort(), typeTarget);
            t.hpShow = m.reader().readInt();
            vec.addElement(t);
            setHit(t, m.reader().readInt(), typeTarget == 0 ? EffectNum.COLOR_FIRE_PERSON : EffectNum.COLOR_FIRE, true);
        }
        MainObject from = GameScreen.findObjByteCat(idFrom, (byte) 0);
        if (from != null && from != GameScreen.player) {
            if (from.ListKillNow == null) {
                from.ListKillNow = new ListSkill();
            }
            from.ListKillNow.setFireSkill(from, vec, skill, (byte) -1);
        }
    }

    /** A target's new hp and (num) the damage over it; the own player's screen edge flashes. */
    private static void setHit(Object_Effect_Skill t, int hp, int color, boolean num) {
        MainObject o = GameScreen.findObjByteCat(t.ID, t.tem);
        if (o == null) {
            return;
        }
        o.hp = hp;
        if (num) {
            GameScreen.addEffectNum("-" + t.hpShow, o.x, o.y - o.hOne, color, o.ID);
        }
        if (o == GameScreen.player) {
            GameScreen.player.setPainthit((byte) 5, false);
        }
    }

    /**
     * byte n, n x (short target, byte type, int damage, int hp): the targets are hit now; with play
     * the monster (found by id) goes for them and plays the skill (its own when sk is null), whose
     * blow shows the damage numbers as it lands; else they show now.
     */
    private static MainMonster readMonsterHits(Message m, short id, Monster_Skill sk, boolean play) throws IOException {
        MainMonster mon = (MainMonster) GameScreen.findObjByteCat(id, (byte) 1);
        boolean plays = play && mon != null && mon.Action != 4;
        byte n = m.reader().readByte();
        mVector vec = new mVector("ReadMessenge monster fire");
        for (int i = 0; i < n; i++) {
            Object_Effect_Skill t = new Object_Effect_Skill(m.reader().readShort(), m.reader().readByte());
            t.hpShow = m.reader().readInt();
            t.skillMonster = sk != null || mon == null ? sk : mon.skillDefault;
            vec.addElement(t);
            setHit(t, m.reader().readInt(), EffectNum.COLOR_EFF_MON_FIRE, !plays);
        }
        if (plays && n > 0) {
            mon.vecObjskill = vec;
            mon.IDAttack = ((Object_Effect_Skill) vec.elementAt(0)).ID;
            mon.timeBeginMoveAttack = GameCanvas.timeNow;
            mon.isRunAttack = true;
        }
        return mon;
    }

    /**
     * A member's commands in the member list: the info, and for the leader (another member) the
     * rank (the ranks below the leader's) and the removal.
     */
    private static void memberMenu(final String name, boolean lead) {
        mVector cmds = new mVector("ReadMessenge member");
        cmds.addElement(new iCommand(T.info, new IAction() {
            public void perform() {
                GlobalService.gI().info_Mem_Clan(MainClan.MEMBER_DETAIL, name);
            }
        }));
        if (lead) {
            cmds.addElement(new iCommand(T.phonghacap, new IAction() {
                public void perform() {
                    mVector ranks = new mVector("ReadMessenge ranks");
                    for (int i = 1; i < T.mChucVuClan.length - 1; i++) {
                        final byte rank = (byte) (MainClan.THU_LINH - i);
                        ranks.addElement(new iCommand(T.mChucVuClan[i], new IAction() {
                            public void perform() {
                                GlobalService.gI().PhongCap_Clan(MainClan.PHONG_CAP, rank, name);
                            }
                        }));
                    }
                    GameCanvas.menu2.startAt(ranks, 2, T.phonghacap, false, null);
                }
            }));
            cmds.addElement(new iCommand(T.moiroiclan, new IAction() {
                public void perform() {
                    GlobalService.gI().Delete_Mem_Clan(MainClan.REMOVE_MEM, name);
                }
            }));
        }
        GameCanvas.menu2.startAt(cmds, 2, name, false, null);
    }
}
