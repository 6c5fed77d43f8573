/*
 * Loads and plays frame-based sprite effects. A byte blob lists source rectangles on a sprite
 * sheet, frames built from positioned parts sorted into two layers, and a tick sequence of frame
 * indices. The bytes come from the caller, from a bundled file, or, when none are given, from the
 * shared ALL_DATA_EFFECT cache, which asks GameData for them; SetRemove later purges stale
 * entries. A caller advances playback with update or updateArrow, which move f through sequence
 * and set Frame, then calls a paint method to draw one layer of a frame. isHavedata guards every
 * update and paint and retries loading lazily, and nothing is drawn until parsing has finished and
 * the sheet image (from GameData.getImgIcon, or img_pp for the arrow painters) is available.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import Main.GameCanvas;

import Model.CRes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

/**
 * Each instance parses its own frames and keeps its own playback state (f, Frame, timers); only
 * raw bytes and their timestamps are shared between instances, through ALL_DATA_EFFECT.
 */
public class DataSkillEff {

    /**
     * Source rectangles on the sheet, one per image record in the data. A part's idSmallImg
     * indexes this array, so an id at or past its length throws inside a paint method's try, which
     * prints it and skips the rest of that frame's parts.
     */
    public SmallImage[] smallImage;
    /**
     * Parsed frames in the order the data lists them; loadData appends to this list. Paint methods
     * index it with Frame and draw nothing when the index is not below its size.
     */
    public mVector listFrame = new mVector();
    public mVector listAnima = new mVector();
    /**
     * Playback order: entry i is the listFrame index to show on tick i. Entries are stored from
     * 16-bit values narrowed to a byte.
     */
    public byte[] sequence;

    /**
     * These type codes are not final, so any code can reassign them.
     */
    public static byte TYPE_EFFECT_STARTSKILL = 1;//start
    public static byte TYPE_EFFECT_BUFF = 2;//cac buf

    /**
     * Has no initializer, so it starts at 0.
     */
    public static byte TYPE_EFFECT_END;//het thoi gian

    /**
     * Shared cache keyed by the decimal string of ID_START_SKILL + idEff. Values are EffectData
     * holding the fetched bytes (null until they arrive) and the timeRemove stamp that SetRemove
     * checks.
     */
    public static mHashtable ALL_DATA_EFFECT = new mHashtable();

    /**
     * Set by update when the time limit passes or when a frame-removed effect reaches the end of
     * its sequence. Nothing in this class reads it, so the owner has to poll it and drop the
     * instance.
     */
    public boolean wantDetroy;
    /**
     * When true, reaching the end of sequence sets wantDetroy instead of replaying. Only the
     * constructor taking (short, int, int, byte[]) sets it, and it does so after parsing.
     */
    public boolean isremovebyFrame;
    /**
     * Tick index into sequence, advanced by update or updateArrow; as a byte it holds -128..127.
     */
    public byte f;
    /**
     * Frame index taken from sequence. paintBottom(g, x, y), paintTop(g, x, y) and both arrow
     * painters read it. The five-argument painters take their own Frame parameter, which hides
     * this field inside them.
     */
    public byte Frame;

    /**
     * Four rows that each start as {0}. loadData replaces rows 0, 1 and 3 with arrays read from
     * the data, so row 2 keeps its single 0.
     */
    public byte[][] frameChar = new byte[][]{{0}, {0}, {0}, {0}};

    /**
     * Single byte read right after the sequence; stored for callers and not used inside this
     * class.
     */
    public byte indexStartSkill;
    /**
     * With loop, forms the pause for effects that are not timed: once the sequence ends, update
     * waits until more than loop seconds have passed since lasttime. Both start at 0, so the first
     * end of sequence restarts at once.
     */
    private long lasttime;
    private byte loop;
    /**
     * Becomes true only after loadData has parsed the whole blob. isHavedata returns it and
     * retries loading while it is false.
     */
    private boolean isLoadData;
    /**
     * Offset added to every draw position by all paint methods; set by the two constructors that
     * take a byte[] as their first argument.
     */
    int dxx, dyy;
    /**
     * Movement mode queried by the three predicates at the end of the class. Only the six-argument
     * constructor assigns it, so every other instance keeps 0 and all three predicates return
     * false.
     */
    public byte Typemove;
    /**
     * Never assigned in this class. The stamp SetRemove checks is the field of the same name on
     * EffectData.
     */
    public long timeRemove;
    public boolean isremovebyTime;
    /**
     * Absolute deadline compared with mSystem.currentTimeMillis() in update, not a duration; the
     * caller must pass the end time itself.
     */
    public long timelive;
    /**
     * Effect id. ID_START_SKILL + idEff forms both the cache key and the id handed to GameData for
     * the image and the data.
     */
    int idEff = 0;

    public boolean isMatna;

    /**
     * Reads the data file and the sheet png named after ideff, then parses the data. The png goes
     * into img_pp, which only the arrow painters use together with transform.
     */
    public DataSkillEff(int ideff, int transform) {
        this.idEff = ideff;

        DataInputStream d = null;
        try {
            // The stream is kept in d so the finally block can close it whatever happens in
            // between.
            d = mImage.openFile("/x1/wp/e" + ideff);
            DataInputStream dis = new DataInputStream(d);
            // The buffer size comes from available(). If that is 0, the array is empty and
            // loadData falls back to requesting the data through the cache.
            byte[] arrayOfByte = new byte[dis.available()];
            dis.read(arrayOfByte);
            loadData(arrayOfByte);

            // Only paintBottomArrow and paintTopArrow draw from img_pp; the other painters fetch
            // their sheet from GameData.getImgIcon.
            img_pp = mImage.createImage("/wp/e" + ideff + ".png");

        } catch (Exception e) {
            // A missing file or image is only printed. The instance stays usable, and isHavedata
            // will later retry through the cache if nothing was parsed.
            mSystem.println("loi load pp " + e.toString());

        } finally {
            // Closing errors are swallowed so that a failed close cannot hide the outcome of the
            // load.
            if (d != null) {
                try {
                    d.close();
                } catch (Exception ex) {
                }
            }
        }
        // Assigned after the try, so transform is set even when loading failed.
        this.transform = transform;
    }

    /**
     * Parses nothing here. The first isHavedata call, from update or any paint method, runs
     * loadData(null) and fetches the bytes through ALL_DATA_EFFECT.
     */
    public DataSkillEff(int ideff) {
        this.idEff = ideff;
    }

    /**
     * Parses the given bytes at once, or goes through the cache when they are null or empty. x and
     * y become dxx and dyy, an offset added to every paint position. With neither removal flag
     * set, update replays the sequence after a random pause.
     */
    public DataSkillEff(byte[] data, short idEffect, int x, int y) {
        this.idEff = idEffect;

        this.dxx = x;
        this.dyy = y;
        loadData(data);

    }

    /**
     * Time-limited effect. time is the absolute deadline stored in timelive, and TypeMove sets the
     * mode read by CanpaintByeffauto, lockmoveByeffAuto and isTanghinhbyEffauto.
     */
    public DataSkillEff(byte[] data, short idEffect, int i1, int i2, long time, byte TypeMove) {
        this.idEff = idEffect;

        this.dxx = i1;
        this.dyy = i2;
        Typemove = TypeMove;
        timelive = time;
        // Timed effects restart the sequence at once whenever it ends, and update sets wantDetroy
        // once the clock passes timelive.
        isremovebyTime = true;

        loadData(data);

    }

    /**
     * One-shot effect that sets wantDetroy after one pass through sequence. The coordinates go
     * into the short fields x and y (cast to 16 bits), not into dxx and dyy, so they do not shift
     * any paint position.
     */
    public DataSkillEff(short ideff, int i1, int i2, byte[] data) {
        this.idEff = ideff;
        x = (short) i1;
        y = (short) i2;
        loadData(data);
        isremovebyFrame = true;

    }

    /**
     * Request type sent to GameData together with the id. As a field initializer it already holds
     * its value when a constructor body calls loadData.
     */
    public int typRequestImg = 112;

    /**
     * Purges cache entries that have not been stamped for more than 300 units of timeNow / 1000.
     * Every entry is checked on each call.
     */
    public static void SetRemove() {

        Enumeration k = ALL_DATA_EFFECT.keys();
        while (k.hasMoreElements()) {
            String key = (String) k.nextElement();
            EffectData temp = (EffectData) ALL_DATA_EFFECT.get(key);

            // Integer division floors the age. Example: an entry stamped at 1000 is kept at
            // timeNow 301999, since 300999 / 1000 = 300, and is removed at 302000, where the age
            // is 301.
            long Time = ((GameCanvas.timeNow - temp.timeRemove) / 1000);

            if (Time > 300) {
                // Once an entry is removed, the next instance that needs this id finds no entry
                // and requests the data again.
                ALL_DATA_EFFECT.remove(key);
            }

        }
    }

    /**
     * Parses an effect blob into smallImage, listFrame, sequence, indexStartSkill and frameChar.
     * Null or empty input switches to the shared cache, which either supplies stored bytes or
     * starts a request; the request leaves this call with nothing to parse.
     */
    public void loadData(byte[] arrayOfbyte) {
        try {
            EffectData temp = null;
            // Cache path: the key is ID_START_SKILL + idEff turned into a string, the same key
            // used by SetRemove and by the put below.
            if ((arrayOfbyte == null) || (arrayOfbyte.length == 0)) {
                temp = (EffectData) ALL_DATA_EFFECT.get((GameData.ID_START_SKILL + idEff) + "");
                // An entry whose data is still null means a request is pending. Nothing happens,
                // the array stays empty, and isLoadData stays false until a later call finds the
                // bytes.
                if (temp != null) {
                    if (temp.data != null) {
                        arrayOfbyte = temp.data;
                        // Reading the stored bytes refreshes the entry's stamp, so SetRemove does
                        // not purge it while it is still being used to load instances.
                        temp.timeRemove = GameCanvas.timeNow;
                    }
                }
                // The placeholder entry goes in before the request is sent, so later calls find it
                // and wait instead of sending another request.
                if (temp == null) {
                    EffectData newData = new EffectData((short) (idEff + GameData.ID_START_SKILL));
                    ALL_DATA_EFFECT.put((GameData.ID_START_SKILL + idEff) + "", newData);
                    // GameData receives the same id and request type that the paint methods later
                    // pass to getImgIcon when they fetch the sheet.
                    GameData.RequestImgandData((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    // Stamping the new entry starts its age at the moment of the request, so
                    // SetRemove can purge it later even if no bytes ever arrive.
                    newData.timeRemove = GameCanvas.timeNow;
                }
            }

            // Binary layout, read in order: image records, frames, sequence, indexStartSkill, then
            // three frameChar arrays. Any read past the end throws and is caught below.
            if ((arrayOfbyte != null) && (arrayOfbyte.length > 0)) {
                DataInputStream stream = new DataInputStream(new ByteArrayInputStream(arrayOfbyte));
                // The image count is a signed byte: a value above 127 reads as negative and the
                // array allocation throws, which ends parsing. Each record then takes five
                // unsigned bytes, 0..255 each.
                int imageCount = stream.readByte();
                smallImage = new SmallImage[imageCount];
                for (int i = 0; i < imageCount; i++) {
                    smallImage[i] = new SmallImage(stream.readUnsignedByte(), stream.readUnsignedByte(),
                            stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte());
                }
                // Each frame holds a part count byte, then per part two shorts and a byte for the
                // PartFrame constructor, followed by the flip byte and the onTop byte.
                short frameCount = stream.readShort();
                for (int i = 0; i < frameCount; i++) {
                    int partCount = stream.readByte();
                    mVector partsBelow = new mVector();
                    mVector partsAbove = new mVector();

                    for (int j = 0; j < partCount; j++) {
                        PartFrame part = new PartFrame(stream.readShort(), stream.readShort(), stream.readByte());
                        part.flip = stream.readByte();
                        part.onTop = stream.readByte();
                        // onTop 0 puts the part in the first list given to FrameEff; any other
                        // value puts it in the second.
                        if (part.onTop == 0) {
                            partsBelow.addElement(part);
                        } else {
                            partsAbove.addElement(part);
                        }

                    }

                    // FrameEff gets the onTop == 0 parts first and the rest second. The painters
                    // then choose between its listPartBottom and listPartTop.
                    listFrame.addElement(new FrameEff(partsBelow, partsAbove));
                }
                // The length is an unsigned byte, so 0..255 entries, and each entry uses two bytes
                // that are narrowed to a byte: a stored 259 becomes 3.
                int sequenceLength = (short) stream.readUnsignedByte();
                sequence = new byte[sequenceLength];
                for (int i = 0; i < sequenceLength; i++) {
                    sequence[i] = ((byte) stream.readShort());
                }
                indexStartSkill = stream.readByte();

                // Each frameChar array has a signed byte count followed by that many bytes. The
                // arrays fill rows 0, 1 and 3 in that order, and row 2 is not read.
                int charCount = (short) stream.readByte();
                frameChar[0] = new byte[charCount];
                for (int i = 0; i < charCount; i++) {
                    frameChar[0][i] = stream.readByte();
                }
                charCount = (short) stream.readByte();
                frameChar[1] = new byte[charCount];
                for (int i = 0; i < charCount; i++) {
                    frameChar[1][i] = stream.readByte();
                }

                charCount = (short) stream.readByte();
                frameChar[3] = new byte[charCount];
                for (int i = 0; i < charCount; i++) {
                    frameChar[3][i] = stream.readByte();
                }

                // Reached only when every read succeeded. A failure leaves isLoadData false, and
                // frames already appended stay in listFrame.
                isLoadData = true;
            }
        } catch (Exception e) {
            // Parse errors are only printed. The partly filled fields stay as they are, and
            // isHavedata keeps retrying through the cache.
            e.printStackTrace();

        }
    }

    /**
     * Set only by the (short, int, int, byte[]) constructor. The paint methods take their own x
     * and y parameters, which hide these fields.
     */
    public short x, y;

    /**
     * Advances one tick: checks the deadline, increments f, and at the end of sequence either
     * flags removal, restarts, or waits out the random pause. Frame is copied from sequence only
     * while 0 < f < sequence.length.
     */
    public void update() {
        try {
            // Returns until data is parsed. The isHavedata call itself may load cached bytes, but
            // this tick still does nothing.
            if (!isHavedata()) {
                return;
            }
            if (isremovebyTime == true) {
                // Example: with timelive 5000 and a clock of 5001, the difference is -1 and the
                // effect is flagged. At exactly 5000 the difference is 0 and it is not.
                if (timelive - mSystem.currentTimeMillis() < 0) {
                    wantDetroy = true;
                }
            }

            // With a sequence of length 4, f runs 1, 2, 3, showing sequence[1..3], and on the tick
            // f reaches 4 the end-of-sequence branch runs.
            f++;

            // f can also equal the length when sequence is empty, so an empty sequence takes this
            // branch on every tick.
            if (f >= sequence.length) {
                if (isremovebyFrame == true) {
                    wantDetroy = true;
                }
                if (isremovebyTime == true) {
                    // Timed effects loop with no pause until the deadline sets wantDetroy.
                    f = 0;
                }

                if (isremovebyTime == false) {
                    // Untimed effects restart only after more than loop * 1000 ms since lasttime.
                    // Example: loop 3 and lasttime 10000 restart at the first tick after 13000.
                    // Until then f keeps increasing on each tick.
                    if (mSystem.currentTimeMillis() - lasttime > loop * 1000) {
                        f = 0;
                        lasttime = mSystem.currentTimeMillis();
                        // Each restart draws a new pause length from CRes.random(1, 8) and
                        // restamps lasttime, so replays happen at irregular intervals.
                        loop = (byte) CRes.random(1, 8);
                    }

                }
            }
            // sequence[0] is never copied here, so on the tick that resets f to 0, Frame keeps the
            // previous frame.
            if (f > 0 && f < sequence.length) {

                Frame = sequence[f];

            }


        } catch (Exception e) {
            mSystem.println("loi update me day");
            e.printStackTrace();
        }
    }

    /**
     * Draws the listPartTop parts of the frame held in this.Frame at (x, y) plus each part's
     * offset and dxx/dyy. Flipped parts are mirrored in place, without the facing-based mirror of
     * the five-argument painters.
     */
    public void paintBottom(mGraphics g, int x, int y) {
        if (!isHavedata()) {
            return;
        }

        // A Frame index past the parsed frames draws nothing rather than throwing.
        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartTop;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    // The sheet is fetched again for every part. Parts are silently skipped while
                    // GameData has no image yet, so an effect can draw nothing for several ticks
                    // after loading its data.
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        // The clamps keep the source rectangle on the sheet. Example: with a sheet
                        // width of 100, sx 90 and sw 20 become sw 10. An sx past the width resets
                        // to 0 and the width check is then applied from 0.
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }

                        // The transform is 2 (TRANS_MIRROR) for a part with flip 1 and 0
                        // otherwise. The top-left corner goes at part offset + caller position +
                        // dxx/dyy.
                        g.drawRegion(iCustum.img, sx, sy, sw, sh, pf.flip == 1 ? 2 : 0, dx + x + dxx, dy + y + dyy, 0,
                                false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartBottom parts of the frame given by the Frame argument. When
     * TypeNumberALLFrame is 2 or 6, every part is mirrored around the anchor x. Its body matches
     * the other five-argument painters except for the chosen list, so changes must be copied to
     * each of them.
     */
    public void paintBottomHair(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        // Uses the Frame parameter, not the field; a value at or past listFrame.size() draws
        // nothing.
        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartBottom;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    // Nothing is drawn until GameData returns the sheet image for this id and
                    // request type.
                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        // A part's own flip of 1 selects transform 2 (mirror); any other flip
                        // value draws it unmirrored.
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        // For facing 2 or 6, the mirror state is inverted and the part's offset is
                        // reflected. Example: dx 5 with sw 10 covers 5..15, and dx becomes -15 so
                        // it covers -15..-5. The clamped width is used, so a trimmed part reflects
                        // by its visible size.
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            dx = -(dx + sw);

                        }

                        // The y offset is never reflected; only the horizontal position and
                        // transform change with facing.
                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartTop parts of the given frame, using the same flip handling and facing
     * mirror (TypeNumberALLFrame 2 or 6) as paintBottomHair.
     */
    public void paintTopHair(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartTop;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    // A part whose idSmallImg is outside smallImage throws here. The catch below
                    // prints it and drops the remaining parts of this frame.
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        // The mirror and the -(dx + sw) reflection both happen only for facing
                        // values 2 and 6; every other value draws the parts as authored.
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            dx = -(dx + sw);

                        }

                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartBottom parts of the given frame with the shared clamp, flip and
     * facing-mirror logic.
     */
    public void paintBottomHorse(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartBottom;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        // Only a position beyond the sheet edge is reset. sx equal to the width
                        // passes this check and the next one trims sw to 0.
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            // Example: a flipped part (transform 2) at dx -4 with sw 12 under
                            // facing 6 becomes transform 0 at dx -8, covering -8..4 instead of
                            // -4..8.
                            dx = -(dx + sw);

                        }

                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartTop parts of the given frame with the same clamp, flip and facing-mirror
     * steps as paintBottomHorse.
     */
    public void paintTopHorse(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartTop;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        // The clamps compare against the sheet actually returned, so a smaller
                        // image than the data expects crops parts instead of failing in
                        // drawRegion.
                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            dx = -(dx + sw);

                        }

                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartBottom parts of the given frame, mirrored as a whole when
     * TypeNumberALLFrame is 2 or 6.
     */
    public void paintBottomAll(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartBottom;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        // The width and height are read per part even though every part of an
                        // effect comes from the same sheet.
                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            dx = -(dx + sw);

                        }

                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartTop parts of the given frame, mirrored as a whole when TypeNumberALLFrame
     * is 2 or 6.
     */
    public void paintTopAll(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartTop;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            // Reflecting by the part's own width keeps the mirrored image on the
                            // opposite side of the anchor with its outer edge where the inner edge
                            // was.
                            dx = -(dx + sw);

                        }

                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Five-argument overload of paintBottom. It reads listPartBottom for the frame passed in,
     * whereas the three-argument overload reads listPartTop for this.Frame.
     */
    public void paintBottom(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartBottom;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        // Facing only changes the transform and the x offset; dxx and dyy are
                        // added afterwards without mirroring.
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            dx = -(dx + sw);

                        }

                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartBottom parts of the given frame with the shared clamp and facing-mirror
     * steps.
     */
    public void paintBottomName(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartBottom;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        // The transform passed to drawRegion is only ever 0 or 2 in these
                        // painters; the rotation codes are used only by the arrow painters.
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            dx = -(dx + sw);

                        }

                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartTop parts of the given frame with the shared clamp and facing-mirror
     * steps.
     */
    public void paintTopName(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartTop;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            // Example: an unflipped part at dx 0 with sw 30 under facing 2 is
                            // drawn mirrored at dx -30, so it ends exactly at the anchor.
                            dx = -(dx + sw);

                        }
                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartTop parts of the given frame from the GameData sheet, not from img_pp,
     * with the shared clamp and facing-mirror steps.
     */
    public void paintTopPP(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartTop;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            dx = -(dx + sw);

                        }

                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartBottom parts of the given frame from the GameData sheet with the shared
     * clamp and facing-mirror steps.
     */
    public void paintBottomPP(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartBottom;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }
                            dx = -(dx + sw);
                        }
                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Three-argument overload that draws listPartBottom, held in the local named top, for
     * this.Frame. Parts are mirrored only by their own flip, with no facing parameter.
     */
    public void paintTop(mGraphics g, int x, int y) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartTop;
                mVector top = ea.listPartBottom;
                for (int k = 0; k < top.size(); k++) {

                    PartFrame pf = (PartFrame) top.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        g.drawRegion(iCustum.img, sx, sy, sw, sh, pf.flip == 1 ? 2 : 0, dx + x + dxx, dy + y + dyy, 0,
                                false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Five-argument overload of paintTop. It reads listPartTop for the frame passed in and applies
     * the facing mirror for values 2 and 6.
     */
    public void paintTop(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartTop;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            dx = -(dx + sw);

                        }
                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartTop parts of the given frame with the shared clamp and facing-mirror
     * steps.
     */
    public void paintTopWeaPon(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartTop;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            dx = -(dx + sw);

                        }
                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartBottom parts of the given frame with the shared clamp and facing-mirror
     * steps.
     */
    public void paintBottomWeaPon(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector top = ea.listPartBottom;

                for (int k = 0; k < top.size(); k++) {

                    PartFrame pf = (PartFrame) top.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            dx = -(dx + sw);

                        }
                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartTop parts of the given frame with the shared clamp and facing-mirror
     * steps.
     */
    public void paintTopWing(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartTop;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            dx = -(dx + sw);

                        }
                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the listPartBottom parts of the given frame with the shared clamp and facing-mirror
     * steps.
     */
    public void paintBottomWing(mGraphics g, int x, int y, int Frame, int TypeNumberALLFrame) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector top = ea.listPartBottom;

                for (int k = 0; k < top.size(); k++) {

                    PartFrame pf = (PartFrame) top.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    if (iCustum != null && iCustum.img != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        int ww = mImage.getImageWidth(iCustum.img.image);
                        int hh = mImage.getImageHeight(iCustum.img.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + sw > ww) {
                            sw = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + sh > hh) {
                            sh = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        int m;
                        if (pf.flip == 1) {
                            m = 2;
                        } else {
                            m = 0;
                        }
                        if (TypeNumberALLFrame == 2 || TypeNumberALLFrame == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }

                            dx = -(dx + sw);

                        }
                        g.drawRegion(iCustum.img, sx, sy, sw, sh, m, dx + x + dxx, dy + y + dyy, 0, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Transform codes passed to drawRegion. TRANS_MIRROR is the 2 that the other painters use for
     * flipped parts, and codes 4 to 7 are the quarter turns that swap width and height.
     */
    public static final int TRANS_NONE = 0;
    public static final int TRANS_MIRROR_ROT180 = 1;
    public static final int TRANS_MIRROR = 2;
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_MIRROR_ROT270 = 4;
    public static final int TRANS_ROT90 = 5;
    public static final int TRANS_ROT270 = 6;
    public static final int TRANS_MIRROR_ROT90 = 7;

    // Combines a part's flip with the effect's transform; returns {transform, dx, dy}
    public static int[] getTransform(int Flip, int Transform, int dx, int dy) {
        // A flip of 0 passes the transform and offsets through unchanged. Any non-zero flip, not
        // only 1, takes the remapping branch below.
        if (Flip == 0) {
            return new int[]{Transform, dx, dy};
        } else {
            // Remapping in the flipped case: 0→2, 2→0 with dx negated, 1→3 with dy negated, 4→5
            // and 3→5 with both negated, 7→2, 6→0 with dx negated, 5→3 with dy negated. Example:
            // flip 1, transform 4, dx 6, dy 3 gives {5, -6, -3}.
            if (Transform == 0) {
                Transform = 2;
            } else if (Transform == 2) {
                Transform = 0;
                dx = -dx;
            } else {
                if (Transform == 1) {
                    Transform = 3;
                    dy = -dy;
                } else if (Transform == 4) {
                    Transform = 5;
                    dx = -dx;
                    dy = -dy;
                } else if (Transform == 7) {
                    Transform = 2;
                } else if (Transform == 3) {
                    Transform = 5;
                    dy = -dy;
                    dx = -dx;
                } else if (Transform == 6) {
                    Transform = 0;
                    dx = -dx;
                } else if (Transform == 5) {
                    Transform = 3;
                    dy = -dy;
                } else {
                    // Codes outside 0..7 fall back to the flip value itself as the transform.
                    Transform = Flip;
                }
            }
            return new int[]{Transform, dx, dy};
        }
    }

    /**
     * Width of a w by h region after the transform: the quarter-turn codes 4 to 7 return Height.
     * Example: 20 by 10 under TRANS_ROT90 gives 10. Unknown codes keep Width.
     */
    public static int getWidthRotate(int Transform, int Width, int Height) {
        switch (Transform) {
            case TRANS_NONE:
            case TRANS_MIRROR_ROT180:
            case TRANS_MIRROR:
            case TRANS_ROT180:
                return Width;
            case TRANS_MIRROR_ROT270:
            case TRANS_ROT90:
            case TRANS_ROT270:
            case TRANS_MIRROR_ROT90:
                return Height;
            default:
                return Width;
        }
    }

    /**
     * Counterpart of getWidthRotate: codes 4 to 7 return Width. Example: 20 by 10 under
     * TRANS_ROT90 gives 20.
     */
    public static int getHeightRotate(int Transform, int Width, int Height) {
        switch (Transform) {
            case TRANS_NONE:
            case TRANS_MIRROR_ROT180:
            case TRANS_MIRROR:
            case TRANS_ROT180:
                return Height;
            case TRANS_MIRROR_ROT270:
            case TRANS_ROT90:
            case TRANS_ROT270:
            case TRANS_MIRROR_ROT90:
                return Width;
            default:
                return Height;
        }
    }

    /**
     * Effect-wide transform code set by the (int, int) constructor. The arrow painters combine it
     * with each part's flip through getTransform.
     */
    int transform;

    /**
     * Sheet loaded from the bundled png in the (int, int) constructor; only the arrow painters
     * draw from it.
     */
    mImage img_pp;

    /**
     * Loops forever by wrapping f modulo the sequence length, and unlike update it copies
     * sequence[f] for index 0 too. Example: length 3 gives f = 1, 2, 0, 1, …
     */
    public void updateArrow() {
        if (!isHavedata()) {
            return;
        } else {
            f++;
            f = (byte) (f % sequence.length);
            Frame = sequence[f];
        }
    }

    /**
     * Draws the listPartTop parts of this.Frame from img_pp. Each part's flip is combined with
     * transform through getTransform, so the rotation codes can appear here.
     */
    public void paintBottomArrow(mGraphics g, int x, int y) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {

                mVector bottom = ea.listPartTop;

                for (int k = 0; k < bottom.size(); k++) {

                    PartFrame pf = (PartFrame) bottom.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];
                    ImageIcon iCustum = GameData.getImgIcon((short) (GameData.ID_START_SKILL + idEff), typRequestImg);

                    // Only the locally loaded img_pp is checked, so this draws nothing when the
                    // png failed to load, even if GameData holds the sheet.
                    if (img_pp != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        // temp holds the combined transform code and the offsets after any sign
                        // flips from getTransform; the raw dx and dy above are not used for
                        // drawing.
                        int[] temp = getTransform(pf.flip, transform, pf.dx, pf.dy);

                        // For the quarter-turn codes the region size is swapped. Example: a 20 by
                        // 10 rectangle under code 5 is passed as 10 by 20 and clamped against the
                        // sheet with those swapped sizes.
                        int SW = getWidthRotate(temp[0], sm.w, sm.h);
                        int SH = getHeightRotate(temp[0], sm.w, sm.h);

                        int ww = mImage.getImageWidth(img_pp.image);
                        int hh = mImage.getImageHeight(img_pp.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + SW > ww) {
                            SW = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + SH > hh) {
                            SH = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }

                        // The position is caller x + transformed offset + dxx. There is no -(dx +
                        // sw) reflection here; direction comes only from the transform code.
                        g.drawRegion(img_pp, sx, sy, SW, SH, temp[0], x + temp[1] + dxx, y + temp[2] + dyy, 0,
                                false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same as paintBottomArrow but walks listPartBottom, held in the local named top, for
     * this.Frame.
     */
    public void paintTopArrow(mGraphics g, int x, int y) {
        if (!isHavedata()) {
            return;
        }

        if (Frame < this.listFrame.size()) {
            FrameEff ea = (FrameEff) this.listFrame.elementAt(Frame);
            try {
                mVector bottom = ea.listPartTop;
                mVector top = ea.listPartBottom;
                for (int k = 0; k < top.size(); k++) {

                    PartFrame pf = (PartFrame) top.elementAt(k);
                    SmallImage sm = smallImage[pf.idSmallImg];

                    if (img_pp != null) {
                        int sx = sm.x;
                        int sy = sm.y;
                        int sw = sm.w;
                        int sh = sm.h;
                        int dx = pf.dx;
                        int dy = pf.dy;

                        // The part's flip and the effect-wide transform are combined per part, so
                        // parts of one frame can end up with different transform codes.
                        int[] temp = getTransform(pf.flip, transform, pf.dx, pf.dy);

                        int SW = getWidthRotate(temp[0], sm.w, sm.h);
                        int SH = getHeightRotate(temp[0], sm.w, sm.h);

                        int ww = mImage.getImageWidth(img_pp.image);
                        int hh = mImage.getImageHeight(img_pp.image);
                        if (sx > ww) {
                            sx = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy > hh) {
                            sy = 0; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sx + SW > ww) {
                            SW = ww - sx; //tránh lỗi java.lang.IllegalArgumentException
                        }
                        if (sy + SH > hh) {
                            SH = hh - sy; //tránh lỗi java.lang.IllegalArgumentException
                        }

                        g.drawRegion(img_pp, sx, sy, SW, SH, temp[0], x + temp[1] + dxx, y + temp[2] + dyy, 0,
                                false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * True only for Typemove 2, which only the six-argument constructor can set.
     */
    public boolean CanpaintByeffauto() {
        return Typemove == 2;
    }

    /**
     * True only for Typemove 1.
     */
    public boolean lockmoveByeffAuto() {
        return Typemove == 1;
    }

    /**
     * True only for Typemove 17.
     */
    public boolean isTanghinhbyEffauto() {
        return Typemove == 17;
    }

    /**
     * Returns true once data is parsed. Otherwise it runs loadData(null) and still returns false,
     * even if that call just parsed cached bytes, so the first true comes on the next call. Each
     * false call with no cache entry also starts the request through ALL_DATA_EFFECT.
     */
    public boolean isHavedata() {
        if (isLoadData) {
            return true;
        }
        loadData(null);
        return false;
    }
}
