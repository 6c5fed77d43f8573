/*
 * Represents a pet as an inventory item. It holds display data, the pet's stats, and a preview
 * painter. The constructor and setInfoPetOld fill the same item fields, sort the info entries,
 * build the item content and choose petAttack; only the constructor also sets isPetTool, from
 * whether Pet.PET_DATA has an entry for the pet type. paintShowPet draws a pet tool through its
 * DataEffect animation, advancing frame once per call. Any other pet is cut from a two-column
 * sprite sheet using the tick-driven tables chosen by getframe.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

public class PetItem extends Item {

    public PetItem() {
    }
    /**
     * Last info entry, in sorted order, with id at most 6 and a positive value. It stays null when
     * none matches.
     */
    public MainInfoItem petAttack;
    public PetItem(int Id, String itemName, int imageId, int colorNameItem, int classcharItem, int itemCatagory, MainInfoItem[] mInfo, int type_Only_Item, short lvItem, int type, byte nFrameImg, byte petType) {
        this.itemName = itemName;
        this.itemNameExcludeLv = itemName;
        this.imageId = imageId;
        this.Id = Id;
        this.tier = 0;
        if (tier > 0) {
            this.itemName += " +" + tier;
        }
        this.colorNameItem = colorNameItem;
        this.classcharItem = classcharItem;
        this.ItemCatagory = itemCatagory;
        this.mInfo = mInfo;
        this.type_Only_Item = type_Only_Item;
        this.IdTem = -1;
        this.priceItem = 0;
        this.LvItem = lvItem;
        this.canSell = 0;
        this.canTrade = 0;
        this.timeUse = 0;
        // timeUse was just set to 0, so timeDem is always 0 here. With priceItem also 0, content
        // is built only when mInfo is non-empty.
        this.timeDem = timeUse > 0 ? GameCanvas.timeNow : 0;
        this.priceType = 0;
        this.type = type;


		if (Pet.PET_DATA.get(petType + "") != null) {
			this.isPetTool = true;
		}

        this.nFrameImgPet = nFrameImg;
        this.petImageId = petType;

        if ((mInfo != null && mInfo.length > 0) || priceItem > 0 || timeDem > 0) {
            if (mInfo != null && mInfo.length > 0) {
                CRes.selectionSort(mInfo);
            }
            setContentItem();
        }
        IndexSort = 10;
        if (mInfo != null && mInfo.length > 0) {
            for (int i = 0; i < mInfo.length; i++) {
                MainInfoItem a = mInfo[i];
                if (a.id <= 6 && a.value > 0) {
                    petAttack = a;
                }
            }
        }
    }
    /**
     * Same field setup as the constructor, except that isPetTool is left unchanged.
     */
    public void setInfoPetOld(int Id, String itemName, int imageId, int colorNameItem, int classcharItem, int itemCatagory, MainInfoItem[] mInfo, int type_Only_Item, short lvItem, int type, byte nFrameImg, byte petType) {
        this.itemName = itemName;
        this.itemNameExcludeLv = itemName;
        this.imageId = imageId;
        this.Id = Id;
        this.tier = 0;
        if (tier > 0) {
            this.itemName += " +" + tier;
        }
        this.colorNameItem = colorNameItem;
        this.classcharItem = classcharItem;
        this.ItemCatagory = itemCatagory;
        this.mInfo = mInfo;
        this.type_Only_Item = type_Only_Item;
        this.IdTem = -1;
        this.priceItem = 0;
        this.LvItem = lvItem;
        this.canSell = 0;
        this.canTrade = 0;
        this.timeUse = 0;
        this.timeDem = timeUse > 0 ? GameCanvas.timeNow : 0;
        this.priceType = 0;
        this.type = type;

        this.nFrameImgPet = nFrameImg;
        this.petImageId = petType;

        if ((mInfo != null && mInfo.length > 0) || priceItem > 0 || timeDem > 0) {
            if (mInfo != null && mInfo.length > 0) {
                CRes.selectionSort(mInfo);
            }
            setContentItem();
        }
        IndexSort = 10;
        if (mInfo != null && mInfo.length > 0) {
            for (int i = 0; i < mInfo.length; i++) {
                MainInfoItem a = mInfo[i];
                if (a.id <= 6 && a.value > 0) {
                    petAttack = a;
                }
            }
        }
    }
    public boolean isFly() {
        mVector petDatas = new mVector();
        // PET_DATA is keyed by the decimal string of petImageId, for example "12". A missing key
        // falls back to an empty vector.
        mVector temp = (mVector) Pet.PET_DATA.get("" + petImageId);
        petDatas = (temp != null ? temp : petDatas);

        DataEffect _this = (DataEffect) petDatas.elementAt(0);
        if (_this != null) {
            // An isFly value of -5 or lower marks a flying pet.
            if (_this.isFly <= -5) {
                return true;
            }
        }
        return false;
    }
    /**
     * True when PET_DATA held an entry for the pet type at construction. It routes paintShowPet to
     * the DataEffect animation.
     */
    public boolean isPetTool;
    public void paintShowPet(mGraphics g, int xtem, int ytem, int anpha, int ygayMapPet, int frameMapPet, int TypeChangeFrame) {
        MainImage imgPet = ObjectData.getImagePet((short) petImageId);
        if(	this.isPetTool) {
            if (imgPet.img != null ) {
                boolean isfly = this.isFly();
                // Flying pet tools are drawn 15 pixels lower, relative to the shadow at ytem + 10.
                int ofy = (isfly?15:0);
                g.drawImage(MainObject.shadow, xtem, ytem + 10,
							3, true);
                paintPetTool(g, imgPet, xtem, ytem+ofy);
                // Advancing after drawing means the next call shows the following frame.
                doChangeFrmaeBoss();
            }
		}else{
			// Only type 2 is drawn without a shadow and without being raised 10 pixels.
			if(type!=2) {
				g.drawImage(MainObject.shadow, xtem, ytem +10, 3, true);
				ytem -= 10;
			}
			if (imgPet.img != null) {
				// The sheet is split into two columns and nFrameImgPet rows. A frame number f maps
				// to column f / 3 and row f % 3, so f = 4 is column 1, row 1.
				int hOne = mImage.getImageHeight(imgPet.img.image) / nFrameImgPet;
				int wOne = mImage.getImageWidth(imgPet.img.image) / 2;
				g.drawRegion(imgPet.img,
						  (getframe(TypeChangeFrame) / 3) * wOne, (getframe(TypeChangeFrame) % 3) * hOne, wOne, hOne, 0, xtem, ytem + ygayMapPet,
						33,
						true);

		   }
		}

    }
   public void doChangeFrmaeBoss() {
	   mVector petDatas = new mVector();
       mVector tem = (mVector) Pet.PET_DATA.get("" + petImageId);
       petDatas = (tem != null ? tem : petDatas);

       if (petDatas.size() > 0 ) {

           DataEffect effect = (DataEffect) petDatas.elementAt(0);

           // Cycles through the frames of animation (0, 0). With 4 frames, frame 3 wraps to 0.
           frame = (byte) ((frame + 1) % effect.getAnim(0, 0).frame.length);

       }
   }
    public  void paintPetTool(mGraphics g, MainImage img, int x, int y) {
        mVector petDatas = new mVector();
        mVector tem = (mVector) Pet.PET_DATA.get("" + petImageId);
        petDatas = (tem != null ? tem : petDatas);

        // Without effect data nothing is drawn, and any painting exception is ignored.
        if(petDatas.size() == 0 ) return;
        try {
            DataEffect effect = (DataEffect) petDatas.elementAt(0);
            if (effect != null) {
                mVector petData = (mVector) Pet.PET_DATA.get("" + petImageId);
                if (petData != null && img != null && img.img != null) {
                    effect.paintPet(g, effect.getFrame(frame, 0, 0), x, y + 0, 0,
                            img.img);
                }
            }
        } catch (Exception e) {
        }
    }

    public int getframe(int action) {
        // type selects the animation table, and any type other than 0 to 3 uses the elf table.
        // Frames advance with the global tick: for a 4-entry row, gameTick 10 picks index 2.
        switch (type) {
            case 0:
                return Pet.mOwl[action][0][GameCanvas.gameTick % Pet.mOwl[action][0].length];
            case 1:
                return Pet.mBat[action][0][GameCanvas.gameTick % Pet.mBat[action][0].length];

            case 2:
                return Pet.mWoftAnimFrame[action][0][GameCanvas.gameTick % Pet.mWoftAnimFrame[action][0].length];
            case 3:
                return Pet.mEagle[action][0][GameCanvas.gameTick % Pet.mEagle[action][0].length];
            default:
                return Pet.mElfAnimFrame[action][0][GameCanvas.gameTick % Pet.mElfAnimFrame[action][0].length];

        }
    }

    @Override
    public void paintItem(mGraphics g, int Anpha, int x, int y, int w, int h) {
        super.paintItem(g, Anpha, x, y, w, h);
    }

    /**
     * Stores the duration in minutes and the reference time in the fashion-timer fields.
     */
    public void setTimeUser(int minutes, long currentTimeItem) {
        timeDefaultItemFashion = minutes;
        currentTimeItemFashion = currentTimeItem;

    }

    public short health;

    public short spirit;

    /**
     * Selects both the getframe table and whether paintShowPet draws a shadow.
     */
    public int type;

    public int age;

    public short growpoint;

    public short strength;

    public short agility;

    public short maxgrow;

    // tiem nang cao nhat
    public short maxtiemnang;

    public short experience;
    public short[] mvaluetiemnang;
    /**
     * Index into the pet tool animation, advanced by doChangeFrmaeBoss.
     */
    public int frame;

    /**
     * Row count of the sprite sheet, used to derive the frame height.
     */
    public byte  nFrameImgPet;
    /**
     * Key into PET_DATA and the image id passed to ObjectData.getImagePet.
     */
    public byte petImageId;
    public void setInfoPet(int age, short growpoint, short strength,
            short agility, short health, short spirit, short maxgrow, short maxtiemnang,short experience) {
        this.age = age;
        this.growpoint = growpoint;
        this.maxgrow = maxgrow;
        this.strength = strength;
        this.agility = agility;
        this.health = health;
        this.spirit = spirit;
        this.maxtiemnang = maxtiemnang;
        this.experience = experience;

        // A fresh array on every call, ordered strength, agility, health, spirit.
        mvaluetiemnang = new short[4];
        mvaluetiemnang[0] = this.strength;
        mvaluetiemnang[1] = this.agility;
        mvaluetiemnang[2] = this.health;
        mvaluetiemnang[3] = this.spirit;

    }
}
