/*
 * Builds and sends the client's outgoing game requests, with one public method per request kind.
 * Nearly every method follows the same sequence: init with a command byte, then write the fields
 * through m.writer() in a fixed order, then send. All three are inherited from Cmd_Message. The
 * write order is the byte layout the other end receives, so reordering, adding or dropping a write
 * changes the message. A write exception is caught and ignored, so send still runs with whatever
 * was already written. The exception is do_Buy_Sell_Item, whose send sits inside the try. A few
 * methods also update shared client state, such as captcha history, the chat log, wait dialogs,
 * login reconnect flags and tutorial progress, and callers reach the shared object through gI().
 */
package netcommand.global;

import CLib.TField;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainObject;
import GameObjects.Object_Effect_Skill;
import GameObjects.item_sell;

import GameScreen.GameScreen;
import GameScreen.LoginScreen;
import GameScreen.PaintInfoGameScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

import Skill.ListSkill;

import netcommand.Cmd_Message;

public class GlobalService extends Cmd_Message {

    /**
     * Shared object returned by gI(); it stays null until the first gI() call creates it.
     */
    protected static GlobalService instance;
    long timeCheck;

    public GlobalService() {
    }

    /**
     * Creates the object lazily on the first call and returns that same object on every later
     * call. The check-then-assign has no locking.
     */
    public static GlobalService gI() {

        if (instance == null) {
            instance = new GlobalService();
        }
        return instance;
    }

    /**
     * Command 69 is shared by this and the other clan methods (Change_Slo_NoiQuy_Clan,
     * ChucNang_Clan, Delete_Mem_Clan, InvenClan, NextClan, PhongCap_Clan, gop_Xu_Luong_Clan,
     * info_Mem_Clan). Each starts with a caller-chosen leading byte and differs only in what
     * follows.
     */
    public void Add_And_AnS_MemClan(byte kind, String name) {
        init((byte) 69);

        try {
            m.writer().writeByte(kind);
            m.writer().writeUTF(name);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Shares command 22 with the three-argument overload below. This form sends only the two
     * bytes, with no point count.
     */
    public void Add_Base_Skill_Point(byte index, byte kind) {
        init((byte) 22);

        try {
            m.writer().writeByte(index);
            m.writer().writeByte(kind);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Same layout as the two-byte form, plus a trailing short point count. For example, index 2,
     * kind 1, 5 points gives byte 2, byte 1, short 5.
     */
    public void Add_Base_Skill_Point(byte index, byte kind, short number_point) {
        init((byte) 22);

        try {
            m.writer().writeByte(index);
            m.writer().writeByte(kind);
            m.writer().writeShort(number_point);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Writes the category and sub-index, then the list size as one byte, then each element's ID as
     * a short. Every element of vecSkill is cast to Object_Effect_Skill, so any other type throws,
     * and the cast failure is swallowed after the bytes written so far.
     */
    public void BuffMore(byte indexCat, byte indexSub, mVector vecSkill) {
        init((byte) 40);

        try {
            m.writer().writeByte(indexCat);
            m.writer().writeByte(indexSub);
            m.writer().writeByte(vecSkill.size());

            for (int i = 0; i < vecSkill.size(); i++) {
                Object_Effect_Skill skillga = (Object_Effect_Skill) vecSkill.elementAt(i);
                m.writer().writeShort(skillga.ID);
            }
        } catch (Exception e) {
        }

        send();
    }

    /**
     * The payload after the id byte depends on id. Ids 0, 1 and 9 add the player name, 7 adds gold
     * as an int, and 2 and 3 add index plus idItem. Any other id sends only the id byte.
     */
    public void Buy_Sell(byte id, String NamePlayer, byte index, short idItem, int gold) {
        init((byte) 36);

        try {
            m.writer().writeByte(id);

            if (id != 0) {
                if (id != 1) {
                    if (id != 9) {
                        if (id == 7) {
                            m.writer().writeInt(gold);
                        }
                    } else {
                        m.writer().writeUTF(NamePlayer);
                    }
                } else {
                    m.writer().writeUTF(NamePlayer);
                }

                // This block is reached only for ids other than 0, so the check re-excludes the
                // name and gold cases. For example, id 3, index 4, idItem 120 writes byte 3, byte
                // 4, short 120.
                if ((id != 9) && (id != 0) && (id != 7) && (id != 1)) {
                    if (id != 2) {
                        if (id == 3) {
                            m.writer().writeByte(index);
                            m.writer().writeShort(idItem);
                        }
                    } else {
                        m.writer().writeByte(index);
                        m.writer().writeShort(idItem);
                    }
                }
            } else {
                m.writer().writeUTF(NamePlayer);
            }
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Single-byte request under command 51; Request_Area sends command 54 with no payload.
     */
    public void Change_Area(byte Area) {
        init((byte) 51);

        try {
            m.writer().writeByte(Area);
        } catch (Exception e) {
        }

        send();
    }

    public void Change_Slo_NoiQuy_Clan(byte index, String s) {
        init((byte) 69);
        try {
            m.writer().writeByte(index);
            m.writer().writeUTF(s);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * The whole payload is one UTF string under command 71.
     */
    public void Chat_World(String name) {
        init((byte) 71);

        try {
            m.writer().writeUTF(name);
        } catch (Exception e) {
        }

        send();
    }

    public void ChucNang_Clan(byte index, int value) {
        init((byte) 69);
        try {
            m.writer().writeByte(index);
            m.writer().writeInt(value);
        } catch (Exception e) {
        }
        send();
    }

    public void Delete_Mem_Clan(byte index, String name) {
        init((byte) 69);

        try {
            m.writer().writeByte(index);
            m.writer().writeUTF(name);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Command -91 is also used by request_LotteryItems, which has a different payload layout.
     */
    public void DoKhacItem(byte id, byte index, short idItem) {
        init((byte) -91);
        try {
            m.writer().writeByte(id);
            m.writer().writeByte(index);
            m.writer().writeShort(idItem);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Logs the three values before sending. dialog_Server writes the same short-byte-byte layout
     * under command -32.
     */
    public void Dynamic_Menu(short idNPC, byte idMenu, byte index) {
        mSystem.outz("Gui command -30 idNPC = " + idNPC + " , idMenu = " + idMenu + " , index = " + index);
        init((byte) -30);
        try {
            m.writer().writeShort(idNPC);
            m.writer().writeByte(idMenu);
            m.writer().writeByte(index);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * Send friend message.
     */
    public void Friend(byte index, String NamePlayer) {
        // Leading byte first, then the player name.
        init((byte) 35);

        try {
            m.writer().writeByte(index);
            m.writer().writeUTF(NamePlayer);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Item id as a short followed by the own byte.
     */
    public void Get_Item_Map(short idItem, byte own) {
        init((byte) 20);

        try {
            m.writer().writeShort(idItem);
            m.writer().writeByte(own);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Shares command -105 with the three-argument overload. This form carries only the index byte.
     */
    public void Hop_rac(byte index) {
        init((byte) -105);

        try {
            m.writer().writeByte(index);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * Writes type, then the item id as a short, then index. The order differs from the single-byte
     * overload's payload.
     */
    public void Hop_rac(byte type, short idItem, byte index) {
        init((byte) -105);

        try {
            m.writer().writeByte(type);
            m.writer().writeShort(idItem);
            m.writer().writeByte(index);
        } catch (Exception e) {
        }
        send();
    }

    public void InvenClan(byte index) {
        init((byte) 69);
        try {
            m.writer().writeByte(index);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Two single bytes under command 21.
     */
    public void Item_More_Info(byte id, byte index) {
        init((byte) 21);

        try {
            m.writer().writeByte(id);
            m.writer().writeByte(index);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * The fields written depend on id. For id 0, all four ints are written as shorts. Id 1 writes
     * only idItem, and id 2 writes idItem and index. Any other id skips every write, but send
     * still runs with only the header from init.
     */
    public void KhamNgoc(byte id, int idItem, int index, int indexSlot, int idGem) {
        init((byte) -100);
        switch (id) {
            case 0:
                // For example, id 0 with idItem 12, index 3, slot 1 and gem 40 writes byte 0, then
                // shorts 12, 3, 1, 40.
                try {
                    m.writer().writeByte(id);
                    m.writer().writeShort(idItem);
                    m.writer().writeShort(index);
                    m.writer().writeShort(indexSlot);
                    m.writer().writeShort(idGem);
                } catch (Exception e) {
                }
                break;
            case 1:

                try {
                    m.writer().writeByte(id);
                    m.writer().writeShort(idItem);
                } catch (Exception e) {
                }
                break;
            case 2:

                try {
                    m.writer().writeByte(id);
                    m.writer().writeShort(idItem);
                    m.writer().writeShort(index);
                } catch (Exception e) {
                }
                break;

        }
        send();
    }

    /**
     * Sends the hotkey value at the given index, not the index itself. It then appends that input
     * to the local captcha history and rebuilds the history string. An index outside mValueHotKey
     * throws inside the try, so nothing is written but send still runs, and then the mValueChar or
     * mValueHotKey lookup below throws again outside any catch.
     */
    public void Mon_Capchar(byte index) {
        init((byte) -28);
        try {
            m.writer().writeByte(PaintInfoGameScreen.mValueHotKey[index]);
            mSystem.outloi("so goi len" + index);
        } catch (Exception e) {
        }
        send();
        // keep only the last five captcha entries
        if (MainObject.vecCapchar.size() == 5) {
            // Removal happens only when the size is exactly five, and before the append, so this
            // method alone never grows the history past five.
            MainObject.vecCapchar.removeElementAt(0);
        }
        // On a non-touch device with a qwerty field, the typed character is recorded. Otherwise
        // the hotkey value that was sent is recorded.
        if (!GameCanvas.isTouch && TField.isQwerty) {
            MainObject.vecCapchar.addElement(PaintInfoGameScreen.mValueChar[index] + "");
        } else {
            MainObject.vecCapchar.addElement(PaintInfoGameScreen.mValueHotKey[index] + "");
        }
        // Rebuilds the string from scratch each call by concatenating the current history entries
        // in order.
        MainObject.strCapchar = "";
        for (int i = 0; i < MainObject.vecCapchar.size(); i++) {
            MainObject.strCapchar += MainObject.vecCapchar.elementAt(i);
        }
    }

    public void NextClan(byte index) {
        init((byte) 69);
        try {
            m.writer().writeByte(index);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * Header-only message; init followed directly by send with no payload.
     */
    public void Ok_Change_Map() {
        init((byte) 12);
        send();
    }

    /**
     * The name follows the index byte only when index is not 0, 4 or 5. For example, index 4 sends
     * just the byte 4.
     */
    public void Party(byte index, String name) {
        init((byte) 48);

        try {
            m.writer().writeByte(index);

            if ((index != 0) && (index != 5) && (index != 4)) {
                m.writer().writeUTF(name);
            }
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Two shorts then two bytes, in parameter order.
     */
    public void Pet_Eat(short idPet, short idItem, byte index, byte index2) {
        init((byte) 45);

        try {
            m.writer().writeShort(idPet);
            m.writer().writeShort(idItem);
            m.writer().writeByte(index);
            m.writer().writeByte(index2);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Leading byte, slot byte, then the string.
     */
    public void PhongCap_Clan(byte index, byte slot, String s) {
        init((byte) 69);
        try {
            m.writer().writeByte(index);
            m.writer().writeByte(slot);
            m.writer().writeUTF(s);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Send info request message
     */
    public void Re_Info_Other_Object(String _name, byte _inGame) {
        // Name string first, then the in-game byte.
        init((byte) 49);

        try {
            m.writer().writeUTF(_name);
            m.writer().writeByte(_inGame);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Type byte, item short, paint byte.
     */
    public void Rebuild_Item(byte indexType, short idItem, byte indexPaint) {
        init((byte) 67);

        try {
            m.writer().writeByte(indexType);
            m.writer().writeShort(idItem);
            m.writer().writeByte(indexPaint);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * The item id goes out as a full int here, unlike the short item ids in most other methods.
     */
    public void Rebuild_Wing(byte type, int idItem, short idAll) {
        init((byte) 77);
        try {
            m.writer().writeByte(type);
            m.writer().writeInt(idItem);
            m.writer().writeShort(idAll);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * User name then password, both as UTF strings, under command 39.
     */
    public void Register(String userName, String Password) {
        init((byte) 39);

        try {
            m.writer().writeUTF(userName);
            m.writer().writeUTF(Password);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * One byte and one short under command 73.
     */
    public void Replace_Item(byte id, short x) {
        init((byte) 73);

        try {
            m.writer().writeByte(id);
            m.writer().writeShort(x);

        } catch (Exception e) {
        }

        send();
    }

    /**
     * Send get list item butlers message
     */
    public void RequestInfo_MiNuong(byte index_hanhTrang, short index_rong) {
        // The short index_rong is appended only when index_hanhTrang is 0. Any other value sends
        // the single byte.
        init((byte) -103);

        try {
            m.writer().writeByte(index_hanhTrang);

            if (index_hanhTrang == 0) {
                m.writer().writeShort(index_rong);
            }
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Command -106 with a short id; doUseMaterial uses -107 with the same layout.
     */
    public void RequestMaterialTemplate(short idMaterial) {
        init((byte) -106);

        try {
            m.writer().writeShort(idMaterial);
        } catch (Exception e) {
        }

        send();
    }

    public void Request_Area() {
        init((byte) 54);
        send();
    }

    /**
     * A null byteRMS is sent as length 0 with no data bytes. Otherwise the length goes out as a
     * short, followed by each byte in order. For example, a three-byte array writes index,
     * savekey, short 3, then the three bytes.
     */
    public void Save_RMS_Server(byte index, byte savekey, byte[] byteRMS) {
        init((byte) 55);

        try {
            m.writer().writeByte(index);
            m.writer().writeByte(savekey);

            int i = 0;
            int len = (byteRMS != null) ? byteRMS.length : 0;
            m.writer().writeShort(len);

            while (i < len) {
                m.writer().writeByte(byteRMS[i]);
                i++;
            }
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Send/request PK message.
     */
    public void Thach_Dau(byte id, String NamePlayer) {
        // Id byte followed by the player name.
        init((byte) 68);

        try {
            m.writer().writeByte(id);
            m.writer().writeUTF(NamePlayer);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Sends GameCanvas.IndexCharPar as a single byte, whereas login writes the same value as a
     * short.
     */
    public void UpdateData() {
        init((byte) -57);
        try {
            m.writer().writeByte(GameCanvas.IndexCharPar);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Byte, short, byte, short, in parameter order.
     */
    public void Update_Char_Chest(byte indexCat, short indexSubCat, byte index, short number_item) {
        init((byte) 65);

        try {
            m.writer().writeByte(indexCat);
            m.writer().writeShort(indexSubCat);
            m.writer().writeByte(index);
            m.writer().writeShort(number_item);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Send pet container deposit/withdraw message
     */
    public void Update_Pet_Container(byte indexCat, short indexSubCat, byte index, short number) {
        // Shares command 44 with Update_Pet_Eat but writes four fields instead of two.
        mSystem.outz("Send desposit/withdraw pet message");
        init((byte) 44);

        try {
            m.writer().writeByte(indexCat);
            m.writer().writeShort(indexSubCat);
            m.writer().writeByte(index);
            m.writer().writeShort(number);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Same command 44 as Update_Pet_Container, with only a byte and a short. The log line runs
     * after send.
     */
    public void Update_Pet_Eat(byte indexEat, short number) {
        init((byte) 44);

        try {
            m.writer().writeByte(indexEat);
            m.writer().writeShort(number);
        } catch (Exception e) {
        }

        send();
        mSystem.outz("cho an pet");
    }

    /**
     * Item index byte then own byte under command 11.
     */
    public void Use_Item(byte index, byte own) {
        init((byte) 11);

        try {
            m.writer().writeByte(index);
            m.writer().writeByte(own);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * A single short potion id under command 32.
     */
    public void Use_Potion(short idPotion) {
        init((byte) 32);

        try {
            m.writer().writeShort(idPotion);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * One byte under command 37.
     */
    public void arena(byte id) {
        init((byte) 37);

        try {
            m.writer().writeByte(id);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Index byte, shop id short, quantity short.
     */
    public void buy_item(byte index, short idShop, short number_buy) {
        init((byte) 24);

        try {
            m.writer().writeByte(index);
            m.writer().writeShort(idShop);
            m.writer().writeShort(number_buy);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Command 5 with a short player id; monster_info uses command 7 with the same layout.
     */
    public void char_info(short idPlayer) {
        init((byte) 5);

        try {
            m.writer().writeShort(idPlayer);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * A null, empty or whitespace-only text returns before init, so nothing is sent.
     */
    public void chatPopup(String m1) {
        if (m1 == null || m1.trim().length() == 0) {
            return;
        }

        init((byte) 27);

        try {
            m.writer().writeUTF(m1);
        } catch (Exception e) {
        }

        send();
        // After sending, echoes the text into the local chat log, prefixed with the player's name.
        GameCanvas.msgchat.addNewChat(T.tinden, GameScreen.player.name + ": ", m1, (byte) 1, false);
    }

    /**
     * Sends only when both strings are non-null. Otherwise no message is started at all.
     */
    public void chatTab(String t1, String t2) {
        if (t1 != null && t2 != null) {
            init((byte) 34);

            try {
                m.writer().writeUTF(t1);
                m.writer().writeUTF(t2);
            } catch (Exception e) {
            }
            send();
        }
    }

    /**
     * One byte under command 60.
     */
    public void chat_npc(byte ID) {
        init((byte) 60);

        try {
            m.writer().writeByte(ID);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Writes index, name, head, eye and hair in that order under command 14.
     */
    public void create_char(byte index, String NamePlayer, byte head, byte eye, byte hair, byte cCol) {
        init((byte) 14);

        try {
            m.writer().writeByte(index);
            m.writer().writeUTF(NamePlayer);
            m.writer().writeByte(head);
            m.writer().writeByte(eye);
            m.writer().writeByte(hair);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Byte, short, byte under command 18.
     */
    public void delete_Item(byte indexCat, short indexSubCat, byte index) {
        init((byte) 18);

        try {
            m.writer().writeByte(indexCat);
            m.writer().writeShort(indexSubCat);
            m.writer().writeByte(index);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Same short-byte-byte layout as Dynamic_Menu, but under command -32.
     */
    public void dialog_Server(short idNPC, byte idMenu, byte do_) {
        init((byte) -32);

        try {
            m.writer().writeShort(idNPC);
            m.writer().writeByte(idMenu);
            m.writer().writeByte(do_);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Index byte followed by two UTF strings.
     */
    public void doNapple(byte index, String url, String cid) {
        init((byte) -109);
        try {
            m.writer().writeByte(index);
            m.writer().writeUTF(url);
            m.writer().writeUTF(cid);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * The whole payload is one UTF string under command -76.
     */
    public void doPaymentNokia(String data) {
        init((byte) -76);
        try {
            m.writer().writeUTF(data);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * Three UTF strings in the order type, data, signature.
     */
    public void doSendNewInapp(String type, String data, String signature) {
        init((byte) -75);
        try {
            m.writer().writeUTF(type);
            m.writer().writeUTF(data);
            m.writer().writeUTF(signature);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * Command -101, distinct from Thach_Dau's command 68 though the layout matches.
     */
    public void doSendThachDau(byte index, String name) {
        init((byte) -101);
        try {
            m.writer().writeByte(index);
            m.writer().writeUTF(name);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * One short under command -107.
     */
    public void doUseMaterial(short idMateral) {
        init((byte) -107);

        try {
            m.writer().writeShort(idMateral);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Id 0 sends a sale list, id 1 the shop index, id 2 money, shop and type, and id 5 shop then
     * money. Other ids send only the id byte. send is inside the try here, so a write failure
     * skips sending.
     */
    public void do_Buy_Sell_Item(int id, mVector vecItem, String NamePlayer, short indexShop, int moneyNumber, byte indexType) {
        init((byte) -102);
        try {
            m.writer().writeByte(id);

            if (id != 0) {
                if (id != 1) {
                    if (id != 2) {
                        if (id == 5) {
                            m.writer().writeShort(indexShop);
                            m.writer().writeShort(moneyNumber);
                        }
                    } else {
                        m.writer().writeShort(moneyNumber);
                        m.writer().writeShort(indexShop);
                        m.writer().writeByte(indexType);
                    }
                } else {
                    m.writer().writeShort(indexShop);
                }
            } else {
                // Null slots are counted out first, so the count byte matches the number of item
                // records that follow. For example, three slots with one null write count 2 and
                // two records.
                int count = 0;
                for (int j = 0; j < vecItem.size(); j++) {
                    if (vecItem.elementAt(j) != null) {
                        count++;
                    }
                }
                m.writer().writeByte(count);
                // Each non-null element must be an item_sell. Each record is id short, price int,
                // quantity short and category byte, and the player name follows the last record.
                for (int j = 0; j < vecItem.size(); j++) {
                    item_sell item = (item_sell) vecItem.elementAt(j);

                    if (item != null) {
                        m.writer().writeShort(item.id);
                        m.writer().writeInt(item.price);
                        m.writer().writeShort(item.soluuong);
                        m.writer().writeByte(item.cat);
                    }
                }
                m.writer().writeUTF(NamePlayer);
            }

            send();
        } catch (Exception e) {
        }
    }

    /**
     * Skill index byte, count byte, then each effect ID as a short. fire_monster uses the same
     * layout under command 9.
     */
    public void fire_Pk(mVector vecSkill, byte indexSkill) {
        init((byte) 6);

        try {
            m.writer().writeByte(indexSkill);
            m.writer().writeByte(vecSkill.size());

            for (int i = 0; i < vecSkill.size(); i++) {
                Object_Effect_Skill skillga = (Object_Effect_Skill) vecSkill.elementAt(i);
                m.writer().writeShort(skillga.ID);
            }
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Same layout as fire_Pk, plus the attack timer reset after the IDs are written.
     */
    public void fire_monster(mVector vecSkill, byte indexSkill) {
        init((byte) 9);

        try {
            m.writer().writeByte(indexSkill);
            m.writer().writeByte(vecSkill.size());

            for (int i = 0; i < vecSkill.size(); i++) {
                Object_Effect_Skill skillga = (Object_Effect_Skill) vecSkill.elementAt(i);
                m.writer().writeShort(skillga.ID);
            }

            // Runs only if every write and cast before it succeeded, and before send.
            ListSkill.doSetTimeAtt();
        } catch (Exception e) {
        }

        send();
    }

    /**
     * One short under command 28.
     */
    public void getItemTem(short id) {
        init((byte) 28);
        try {
            m.writer().writeShort(id);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * One byte under command 23.
     */
    public void getlist_from_npc(byte ID) {
        init((byte) 23);

        try {
            m.writer().writeByte(ID);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * One byte under command 31.
     */
    public void gohome(byte Area) {
        init((byte) 31);

        try {
            m.writer().writeByte(Area);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Same byte-plus-int layout as ChucNang_Clan on command 69.
     */
    public void gop_Xu_Luong_Clan(byte index, int value) {
        init((byte) 69);
        try {
            m.writer().writeByte(index);
            m.writer().writeInt(value);
        } catch (Exception e) {
        }

        send();
    }

    public void infoTranpost() {
    }

    /**
     * Same byte-plus-string layout as Delete_Mem_Clan on command 69.
     */
    public void info_Mem_Clan(byte index, String name) {
        init((byte) 69);
        try {
            m.writer().writeByte(index);
            m.writer().writeUTF(name);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * Command -51 with a short image id; load_image_data_auto_eff uses -49 with the same layout.
     */
    public void load_image(short idImage) {
        init((byte) -51);

        try {
            m.writer().writeShort(idImage);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * One short under command -49.
     */
    public void load_image_data_auto_eff(short idImage) {
        init((byte) -49);

        try {
            m.writer().writeShort(idImage);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Returns without sending while the character-select screen is current.
     */
    public void load_image_data_part_char(byte index_kind, short id_img) {
        if (GameCanvas.currentScreen == GameCanvas.selectChar) {
            return;
        }

        init((byte) -52);

        try {
            m.writer().writeByte(index_kind);
            m.writer().writeShort(id_img);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Writes the six strings, then device and display settings, the user id and login type, then
     * flag bytes, the part index as a short and the package name. The order of these writes is the
     * layout the other end receives.
     */
    public void login(String user, String password, String Imei, String DeviceType, String verClient, String infoClient, int IdUser, byte typeLogin) {
        int i = 1;
        init((byte) 1);
        try {
            m.writer().writeUTF(user);
            m.writer().writeUTF(password);
            m.writer().writeUTF(Imei);
            m.writer().writeUTF(DeviceType);
            m.writer().writeUTF(verClient);
            m.writer().writeUTF(infoClient);
            m.writer().writeByte(mGraphics.zoomLevel);
            m.writer().writeByte(GameCanvas.device);
            m.writer().writeInt(IdUser);
            m.writer().writeByte(typeLogin);
            m.writer().writeByte(TField.isQwerty ? 1 : 0);
            m.writer().writeByte(GameCanvas.IndexRes);
            m.writer().writeByte(LoginScreen.indexInfoLogin);
            // i is 1, so the low-graphics flag goes out as byte 1 or 0.
            m.writer().writeByte(GameCanvas.lowGraphic ? i : 0);
            m.writer().writeShort(GameCanvas.IndexCharPar);
            m.writer().writeUTF(GameCanvas.stringPackageName);
            // The reconnect flags are reset only after every write succeeds. A write failure skips
            // the reset, though send still runs.
            GlobalLogicHandler.isDisConect = false;
            GlobalLogicHandler.timeReconnect = 0;
            GlobalLogicHandler.isMelogin = false;

        } catch (Exception e) {
        }

        send();

        // An IdUser of -1 shows the logging-in dialog and stamps the login start time. Any other
        // id shows the reconnecting dialog without the stamp.
        if (IdUser == -1) {
            GameCanvas.start_Wait_Dialog(T.dangdangnhap, new iCommand(T.close, 7));
            GameCanvas.countLogin = mSystem.currentTimeMillis();
        } else {
            GameCanvas.start_Wait_Dialog(T.dangketnoilai, new iCommand(T.close, 7));
        }
    }

    /**
     * One short under command 7.
     */
    public void monster_info(short idMonster) {
        init((byte) 7);

        try {
            m.writer().writeShort(idMonster);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Count byte then each string. A null array throws before the count is written, leaving only
     * the id.
     */
    public void nap_tien(short id, String[] nas) {
        init((byte) -53);

        try {
            m.writer().writeShort(id);
            m.writer().writeByte(nas.length);

            for (int i = 0; i < nas.length; i++) {
                m.writer().writeUTF(nas[i]);
            }
        } catch (Exception e) {
        }

        send();
    }

    /**
     * One short under command -44.
     */
    public void new_npc_info(short idNpc) {
        init((byte) -44);

        try {
            m.writer().writeShort(idNpc);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Both coordinates as shorts, X first.
     */
    public void player_move(short X, short Y) {
        init((byte) 4);

        try {
            m.writer().writeShort(X);
            m.writer().writeShort(Y);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Writes index before typeQuest, the reverse of the parameter order.
     */
    public void quest(short idQuest, byte typeQuest, byte index) {
        init((byte) 52);

        try {
            m.writer().writeShort(idQuest);
            m.writer().writeByte(index);
            m.writer().writeByte(typeQuest);
        } catch (Exception e) {
        }

        send();

        // After sending, advances tutorial progress. The first matching step check increments Next
        // and saves step 0,0. Failing that, the second check closes the dialog, clears help.p and
        // moves to the next step before saving.
        if (GameScreen.help.setStep_Next(0, -5)) {
            GameScreen.help.Next++;
            GameScreen.help.SaveStep((byte) 0, (byte) 0);
            GameScreen.help.setNext();
        } else if (GameScreen.help.setStep_Next(8, 10)) {
            GameCanvas.end_Dialog();
            GameScreen.help.p = null;
            GameScreen.help.NextStep();
            GameScreen.help.setNext();
            GameScreen.help.SaveStep();
        }
    }

    /**
     * Index byte, start id string, action byte.
     */
    public void requestInapPurchare(byte index, String idItemStart, byte action) {
        init((byte) -93);
        try {
            m.writer().writeByte(index);
            m.writer().writeUTF(idItemStart);
            m.writer().writeByte(action);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * The type byte follows only when action is 1 or 2. Other actions send just the action byte.
     */
    public void request_LotteryItems(byte action, byte type) {
        init((byte) -91);

        try {
            m.writer().writeByte(action);

            if (action == 1) {
                m.writer().writeByte(type);
            } else if (action == 2) {
                m.writer().writeByte(type);
            }
        } catch (Exception e) {
        }

        send();
    }

    /**
     * After sending, opens a wait dialog with no command attached.
     */
    public void select_char(byte index, int cCol) {
        init((byte) 13);

        try {
            m.writer().writeByte(index);
            m.writer().writeInt(cCol);
        } catch (Exception e) {
        }

        send();
        GameCanvas.start_Wait_Dialog(T.pleaseWait, null);
    }

    /**
     * The element count is cast to a byte and used both as the written count and as the loop
     * bound, so the loop writes exactly as many strings as the count says. Elements must be
     * Strings.
     */
    public void sendMoreServerInfo(short indexIn, short indexOut, mVector vecMsg) {
        init((byte) -31);

        try {
            m.writer().writeShort(indexIn);
            m.writer().writeShort(indexOut);

            // For example, three messages write byte 3 followed by the three strings.
            byte size = (byte) vecMsg.size();
            m.writer().writeByte(size);

            for (int i = 0; i < size; i++) {
                String msg = (String) vecMsg.elementAt(i);
                m.writer().writeUTF(msg);
            }
        } catch (Exception e) {
            // Unlike the other methods, a failed write here prints its stack trace, then send
            // still runs.
            e.printStackTrace();
        }

        send();
    }

    /**
     * Array form of the method above, with the same command -31 and the same layout.
     */
    public void sendMoreServerInfo(short idNpc, short idDialog, String[] vecMsg) {
        init((byte) -31);

        try {
            m.writer().writeShort(idNpc);
            m.writer().writeShort(idDialog);

            byte size = (byte) vecMsg.length;
            m.writer().writeByte(size);

            for (int i = 0; i < size; i++) {
                String msg = vecMsg[i];
                m.writer().writeUTF(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        send();
    }

    /**
     * Sends any command byte with no payload, the same header-only pattern as Ok_Change_Map and
     * Request_Area.
     */
    public void send_cmd_server(byte cmd) {
        init(cmd);
        send();
    }

    /**
     * One byte under command 56.
     */
    public void set_Page(byte Page) {
        init((byte) 56);

        try {
            m.writer().writeByte(Page);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * One byte under command 42.
     */
    public void set_Pk(byte value) {
        init((byte) 42);

        try {
            m.writer().writeByte(value);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Command -97 with one byte; useShip is the same shape under -98.
     */
    public void useMount(byte index) {
        init((byte) -97);
        try {
            m.writer().writeByte(index);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * One byte under command -98.
     */
    public void useShip(byte index) {
        init((byte) -98);
        try {
            m.writer().writeByte(index);
        } catch (Exception e) {
        }

        send();
    }
}
