/*
 * Keeps a list of party members (ObjectParty entries) and keeps it in step with the players on
 * screen. The constructor clears the list and adds the named leader. addObjParty, setPos and
 * removeObj then find entries by exact name match through compareTo. setIsParty and setObjParty
 * set the isParty flag on MainObject players. Removal is deferred: removeObj and isClear only set
 * flags, and update applies them, returning true once the whole list has been emptied.
 */
package GameObjects;

import CLib.mVector;

import GameScreen.GameScreen;

public class MainParty {
    /**
     * The given name is kept as nameMain and also becomes the first entry of the list.
     */
    public MainParty(String name, short classType, int level, byte id) {
        this.nameMain = name;
        this.vecPartys.removeAllElements();
        this.isClear = false;
        this.addObjParty(name, classType, level, id);
    }

    public void addObjParty(String name, short classType, int level, byte id) {
        ObjectParty obj = new ObjectParty(name, classType, level, id);
        // New entries start at 10 of 10 hp until setPos supplies real values.
        obj.maxhp = (int)10;
        obj.hp = (int)10;
        this.vecPartys.addElement(obj);
    }

    public void removeObj(String name) {
        for (int i = 0; i < this.vecPartys.size(); ++i) {
            ObjectParty objectParty = (ObjectParty)this.vecPartys.elementAt(i);
            // Only the first entry with an equal name is flagged; a later duplicate stays in the
            // list.
            if (objectParty.name.compareTo(name) != 0) continue;
            objectParty.isRemove = true;
            break;
        }
    }

    /**
     * Clearing ischeck first lets each entry match at most one player per call, so two same-named
     * players cannot both claim one entry.
     */
    public void setIsParty() {
        for (int i = 0; i < this.vecPartys.size(); ++i) {
            ObjectParty objectParty = (ObjectParty)this.vecPartys.elementAt(i);
            objectParty.ischeck = false;
        }
        for (int k = 0; k < GameScreen.Vecplayers.size(); ++k) {
            MainObject mainObject = (MainObject)GameScreen.Vecplayers.elementAt(k);
            // Only objects with typeObject 0 other than GameScreen.player are checked; the rest
            // keep their isParty flag unchanged.
            if (mainObject.typeObject != 0 || mainObject == GameScreen.player) continue;
            // Reset before matching, so a player no longer in the list loses the flag.
            mainObject.isParty = false;
            for (int i = 0; i < this.vecPartys.size(); ++i) {
                ObjectParty objectParty = (ObjectParty)this.vecPartys.elementAt(i);
                if (objectParty.ischeck || objectParty.name.compareTo(mainObject.name) != 0) continue;
                mainObject.isParty = true;
                objectParty.ischeck = true;
                break;
            }
        }
    }

    /**
     * Sets isParty when the name matches but never clears it.
     */
    public void setObjParty(MainObject object) {
        for (int i = 0; i < this.vecPartys.size(); ++i) {
            ObjectParty objectParty = (ObjectParty)this.vecPartys.elementAt(i);
            if (objectParty.name.compareTo(object.name) != 0) continue;
            object.isParty = true;
            break;
        }
    }

    public void setPos(String name, int xx, int yy, int curHP, int maxHP) {
        for (int i = 0; i < this.vecPartys.size(); ++i) {
            ObjectParty objectParty = (ObjectParty)this.vecPartys.elementAt(i);
            if (objectParty.name.compareTo(name) != 0) continue;
            objectParty.x = xx;
            objectParty.y = yy;
            // hp is clamped to maxHP; for example, curHP 120 with maxHP 100 stores 100.
            objectParty.hp = (int)(curHP > maxHP ? (int)maxHP : curHP);
            objectParty.maxhp = (int)maxHP;
            break;
        }
    }

    /**
     * isClear is not reset here, so while it stays set every call empties the list and returns
     * true.
     */
    public boolean update() {
        if (this.isClear) {
            this.vecPartys.removeAllElements();
            return true;
        }
        for (int i = 0; i < this.vecPartys.size(); ++i) {
            ObjectParty objectParty = (ObjectParty)this.vecPartys.elementAt(i);
            if (!objectParty.isRemove) continue;
            this.vecPartys.removeElement(objectParty);
            // removeElement shifts later entries down one place, and stepping i back keeps the
            // next entry from being skipped.
            --i;
        }
        return false;
    }
    public mVector vecPartys = new mVector("MainParty vecPartys");
    public boolean isClear = false;
    public String nameMain;
}
