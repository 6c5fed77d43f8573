package netcommand.global;

import BraviVik.TabShopNew;
import CLib.mVector;
import GameObjects.MainClan;
import GameObjects.MainRMS;
import GameObjects.Other_Players;
import GameObjects.Player;
import GameScreen.GameScreen;
import GameScreen.LogoScreen;
import GameScreen.PaintInfoGameScreen;
import Main.GameCanvas;
import Model.CRes;
import Model.MainTemplateItem;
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
                if (m.reader().readByte() == 1) {
                    o.myClan = new MainClan(m.reader().readInt(), m.reader().readShort(), m.reader().readUTF(), m.reader().readByte());
                }
                byte[] wear = new byte[15];
                m.reader().readFully(wear);
                // -1 = nothing worn: CreateChar's defaults
                o.body = wear[MainTemplateItem.I_AO] < 0 ? o.clazz : wear[MainTemplateItem.I_AO];
                o.leg = wear[MainTemplateItem.I_QUAN] < 0 ? o.clazz : wear[MainTemplateItem.I_QUAN];
                o.hat = wear[MainTemplateItem.I_NON];
                o.wing = wear[MainTemplateItem.I_CANH];
                o.weaponType = Math.max(0, (int) wear[MainTemplateItem.I_VUKHI]);
                o.head = Math.max(0, (int) wear[MainTemplateItem.I_HEAD]);
                o.eye = o.EyeMain = wear[MainTemplateItem.I_EYE] < 0 ? 8 + o.clazz : wear[MainTemplateItem.I_EYE];
                o.hair = wear[MainTemplateItem.I_HAIR] < 0 ? o.clazz : wear[MainTemplateItem.I_HAIR];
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

    // GAP [world]
    // B. Map, objects, movement, images
    public void mainCharInfo(Message m) { }
    public void charInfo(Message m) { }
    public void objectMove(Message m) { }
    public void playerExit(Message m) { }
    public void remove_Actor(Message m) { }
    public void changeMap(Message m) { }
    public void changeArea(Message m) { }
    public void update_Status_Area(Message m) { }
    public void npcBig(Message m) { }
    public void npcInfo(Message m) { }
    public void npcServer(Message m) { }
    public void newNPCInfo(Message m) { }
    public void updateHpNPC(Message m) { }
    public void chat_npc(Message m) { }
    public void charWearing(Message m) { }
    public void other_player_info(Message m) { }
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

    // GAP [fight]: a DataEffAuto (short id, short n, n bytes) for EffectAuto's cache, not there yet
    public void loadImageDataAutoEff(Message m) { }
    public void EffFormServer(Message m) { }
    public void EffWeather(Message m) { }
    public void useMount(Message m) { }
    public void useShip(Message m) { }

    // GAP [fight]
    // C. Fighting, skills, effects
    public void catalogyMonster(Message m) { }
    public void monsterInfo(Message m) { }
    public void Skill_List(Message m) { }
    public void onUpSkill(Message m) { }
    public void fireMonster(Message m) { }
    public void firePK(Message m) { }
    public void monsterFire(Message m) { }
    public void monsterDetonate(Message m) { }
    public void monsterSkillInfo(Message m) { }
    public void petAttack(Message m) { }
    public void dieMonster(Message m) { }
    public void diePlayer(Message m) { }
    public void pk(Message m) { }
    public void List_Pk(Message m) { }
    public void updateMarkKiller(Message m) { }
    public void Buff(Message m) { }
    public void eff_plus_time(Message m) { }
    public void Num_Eff(Message m) { }
    public void Set_XP(Message m) { }
    public void Level_Up(Message m) { }
    public void use_Potion(Message m) { }
    public void suckhoe(Message m) { }
    public void x2_Xp(Message m) { }

    // GAP [items]
    // D. Items, inventory, shops, upgrades
    public void itemTemplate(Message m) { }
    public void get_Item_Tem(Message m) { }
    public void Material_Template(Message m) { }
    public void charInventory(Message m) { }
    public void CharChest(Message m) { }
    public void UpdatePetContainer(Message m) { }
    public void ItemDrop(Message m) { }
    public void GetItemMap(Message m) { }
    public void Item_More_Info(Message m) { }
    public void Buy_Sell(Message m) { }
    public void StoreInfo(Message m) { }
    public void Rebuild_Item(Message m) { }
    public void ReplacePlusItem(Message m) { }
    public void Rebuild_Wing(Message m) { }
    public void khamNgoc(Message m) { }
    public void onHopRac(Message m) { }
    public void Open_Box(Message m) { }
    public void onFillRec_Time(Message m) { }
    public void receiveLotteryReward(Message m) { }

    // GAP [social]
    // E. Chat, friends, party, clan
    public void chatPopup(Message m) { }
    public void chatTab(Message m) { }
    public void Friend(Message m) { }
    public void Party(Message m) { }
    public void Thach_Dau(Message m) { }
    public void ThachDau(Message m) { }
    public void Clan(Message m) { }
    public void infoclanChiemthanh(Message m) { }

    // GAP [social]
    // F. Quests, help, server dialogs, arena
    public void onReceiveInfoQuest(Message m) { }
    public void Help_From_Server(Message m) { }
    public void Dialog_server(Message m) { }
    public void Dialog_More_server(Message m) { }
    public void Dynamic_Menu(Message m) { }
    public void UpdateInfoArena(Message m) { }
    public void useItemArena(Message m) { }
    public void MiNuongInfo(Message m) { }
    public void nap_tien(Message m) { }
}
