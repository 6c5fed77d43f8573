package netcommand.global;

import net.Message;

/**
 * Reads the payload of each server message that GlobalMessageHandler routes here; one instance is
 * kept in GameCanvas.readMessenge. Methods are grouped as in the network spec (A to F).
 */
public class ReadMessenge {

    /** IDTab of the event shop; TabShopNew renames its buy command for that shop. -1 = none. */
    public static int SHOP_ITEM_EVENT = -1;

    public ReadMessenge() {
    }

    // GAP [account]
    // A. Login, characters, account, data sync
    public void Login_Ok(Message m) { }
    public void Login_Fail(Message m) { }
    public void listChar(Message m) { }
    public void Register(Message m) { }
    public void writeUserAccountInfoToRMS(Message m) { }
    public void lastlogout(Message m) { }
    public void Save_RMS_Server(Message m) { }
    public void delete_rms(Message m) { }
    public void List_Server(Message m) { }
    public void name_server(Message m) { }
    public void InfoServer_Download(Message m) { }
    public void InfoEasyFromServer(Message m) { }
    public void SoSanhDataAndroid(Message m) { }
    public void UpdateDataAndroid(Message m) { }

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
    public void loadImage(Message m) { }
    public void loadImageDataCharPart(Message m) { }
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
