/*
 * Loads and plays the game's background music and sound effects, keeping them in static arrays
 * indexed by numeric ID. init must run first: it turns each asset named by its index into an
 * unpacked ogg file in the cache directory, building one MediaPlayer per music track and one
 * single-stream SoundPool per effect. The play, pause and stop methods then read these arrays,
 * together with the isSound and isMusic flags that gate playback. streamID stores the last stream
 * started on each pool, which stopSoundAll later stops.
 */
package CLib;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.Junior.KnightAgePrivate.TemCanvas;
import com.Junior.KnightAgePrivate.TemMidlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class mSound
{

	/**
	 * Effect IDs run from 0 to 57 and index sound, soundID and streamID; init loads effect i from
	 * the asset named after i, so each value must match its file's number.
	 */
	public static final byte SOUND_2KIEM_LV1 = 0;

	public static final byte SOUND_SUNG_LV1 = 1;

	public static final byte SOUND_PS_LV1 = 2;

	public static final byte SOUND_KIEM_LV1 = 3;

	public static final byte SOUND_KIEM_LV2 = 4;

	public static final byte SOUND_KIEM_LV3 = 5;

	public static final byte SOUND_KIEM_LV4 = 6;

	public static final byte SOUND_2KIEM_LV2 = 7;

	public static final byte SOUND_2KIEM_LV3_GAIDOC = 8;

	public static final byte SOUND_2KIEM_LV3_PHANTHAN = 9;

	public static final byte SOUND_2KIEM_LV4_5KIEM = 10;

	public static final byte SOUND_2KIEM_LV5_MUADOC = 11;

	public static final byte SOUND_SUNG_LV2_3VIEN = 12;

	public static final byte SOUND_PS_LV2 = 13;

	public static final byte SOUND_PS_LV3 = 14;

	public static final byte SOUND_PS_LV4 = 15;

	public static final byte SOUND_PS_LV5 = 16;

	public static final byte SOUND_SUNG_LV2_DANDIEN = 17;

	public static final byte SOUND_SUNG_LV3_TENLUA = 18;

	public static final byte SOUND_SUNG_LV3_LASER = 19;

	public static final byte SOUND_SUNG_LV4_BAODAN = 20;

	public static final byte SOUND_SUNG_LV4_SET = 21;

	public static final byte SOUND_SUNG_LV5_MUASET = 22;

	public static final byte SOUND_SUNG_LV5_MUATENLUA = 23;

	public static final byte SOUND_EFF_CUONGHOA1 = 24;

	public static final byte SOUND_PET_SOI = 25;

	public static final byte SOUND_EFF_CUONGHOA_OK = 26;

	public static final byte SOUND_EFF_CUONGHOA_FAIL = 27;

	public static final byte SOUND_EFF_COIN_GEM = 28;

	public static final byte SOUND_EFF_SHOW_BOX = 29;

	public static final byte SOUND_EFF_GONG_BUFF_NU = 30;

	public static final byte SOUND_EFF_GONG_BUFF_NAM = 31;

	public static final byte SOUND_EFF_THIENTHACHROI = 32;

	public static final byte SOUND_EFF_BOSSXUATHIEN = 33;

	public static final byte SOUND_EFF_BOSS_S_PHONG = 34;

	public static final byte SOUND_EFF_BOSS_S_NUOC = 35;

	public static final byte SOUND_EFF_BOSS_S_TOA = 36;

	public static final byte SOUND_EFF_BOSS_S_LUA = 37;

	public static final byte SOUND_EFF_BIDANH = 38;

	public static final byte SOUND_EFF_GIAOTIEP = 39;

	public static final byte SOUND_EFF_THAYDO = 40;

	public static final byte SOUND_EFF_CLICK = 41;

	public static final byte SOUND_EFF_MENU = 42;

	public static final byte SOUND_EFF_THOREN = 43;

	public static final byte SOUND_EFF_DAMDONG1 = 44;

	public static final byte SOUND_EFF_TELE = 45;

	public static final byte SOUND_EFF_BUOCCHAN = 46;

	public static final byte SOUND_EFF_MEO = 47;

	public static final byte SOUND_EFF_GA = 48;

	public static final byte SOUND_EFF_ECH = 49;

	public static final byte SOUND_EFF_ECH_TIEP_NUOC = 50;

	public static final byte SOUND_EFF_PLAYERDINUOC = 51;

	public static final byte SOUND_EFF_CHUOT = 52;

	public static final byte SOUND_EFF_DUOCLUA = 53;

	public static final byte SOUND_EFF_VOIPHUNNUOC = 54;

	public static final byte SOUND_EFF_NUOCCHAY = 55;

	public static final byte SOUND_EFF_GIOTNUOC = 56;

	public static final byte SOUND_PET_BAN_TEN = 57;

	/**
	 * Music IDs index the music array, and each loads from the asset named after its number, for
	 * example 3 from music/3.ebs.
	 */
	public static final byte MUSIC_LANG = 0;

	public static final byte MUSIC_THANHPHO = 1;

	public static final byte MUSIC_THIENNHIEN = 2;

	public static final byte MUSIC_HANGDONG = 3;

	public static final byte MUSIC_DAMLAY = 4;

	public static final byte MUSIC_GIOTHOI = 5;

	public static final byte MUSIC_BOSS = 6;

	public static final byte MUSIC_SUOIMA = 7;

	public static final byte MUSIC_SAMAC = 8;

	public static final byte MUSIC_PHOBANG = 9;

	/**
	 * Set by pauseCurMusic to the track it paused; stays -1 until a playing track is paused.
	 */
	public static int CurMusic = -1;

	private static final int MAX_VOLUME = 10;

	public static SoundPool[] sound;

	public static MediaPlayer[] music;

	/**
	 * SoundPool load IDs, one per effect, or -1 where loading the file failed.
	 */
	public static int[] soundID;

	/**
	 * Last stream ID returned by play for each pool, used by stopSoundAll; a pool that never
	 * played keeps 0.
	 */
	private static int[] streamID;

	public static float volumeMusic;

	public static float volumeSound;

	public static boolean isSound = true;

	public static boolean isMusic = true;

	public static boolean isEnableSound = true;

	/**
	 * The priority value is passed as play's loop argument: 0 starts a silent single play, -1
	 * loops without end and 2 plays three times, all at the given volume.
	 */
	public static void SetLoopSound(int index, float volume, int priority)
	{
		if (!mSound.isSound)
		{
			return;
		}
		if (mSound.sound != null)
		{
			if (priority == 0)
			{
				mSound.streamID[index] = mSound.sound[index].play(mSound.soundID[index], 0.0F, 0.0F, 0, 0, 1.0F);
			}
			else
			{
				mSound.streamID[index] = mSound.sound[index].play(mSound.soundID[index], volume, volume, 0, priority, 1.0F);
			}
		}
	}

	/**
	 * Each pool was built with room for one stream, so a silent single play on every pool takes
	 * the place of any looping stream it held and records the new stream ID.
	 */
	public static void UnSetLoopAll()
	{
		if (!mSound.isSound)
		{
			return;
		}
		if (mSound.sound != null)
		{
			for (int i = 0; i < mSound.sound.length; i++)
			{
				try
				{
					mSound.streamID[i] = mSound.sound[i].play(mSound.soundID[i], 0.0F, 0.0F, 0, 0, 1.0F);
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Always returns a player, never null; if reading fails it comes back unprepared, and
	 * playMus's catch then absorbs the IllegalStateException.
	 */
	public static MediaPlayer getMediaSoundFile(String fileName)
	{
		MediaPlayer mediaPlayer = new MediaPlayer();
		mSystem.outz("name=" + fileName);
		try
		{
			InputStream is = TemMidlet.asset.open("music/" + fileName + ".ebs");
			byte[] content;
			try
			{
				// The whole asset is sized from available() and read in one call.
				content = new byte[is.available()];
				is.read(content);
			}
			finally
			{
				is.close();
			}
			for (int i = 0; i < content.length; i++)
			{
				// Each byte is XORed with 3 before it is written out as a playable ogg file.
				content[i] ^= 3;
			}
			// All tracks share this one cache file name, so calls must not overlap.
			File f = new File(TemCanvas.Context.getCacheDir() + "/musicfile.ogg");
			FileOutputStream fos = new FileOutputStream(f);
			try
			{
				fos.write(content);
			}
			finally
			{
				fos.close();
			}
			FileInputStream file = new FileInputStream(f);
			try
			{
				mediaPlayer.setDataSource(file.getFD());
			}
			finally
			{
				file.close();
			}
			// The player was given the file descriptor, not the path, before the file was closed
			// and removed.
			f.delete();
			mediaPlayer.prepare();
		}
		catch (IOException e)
		{
			System.out.println("am thanh loi: " + fileName);
			e.printStackTrace();
		}
		finally
		{
			System.gc();
		}
		return mediaPlayer;
	}

	/**
	 * Needs sound[index] to exist already, which init ensures by creating the pool just before
	 * this call.
	 */
	public static int getSoundPoolSource(int index, String fileName)
	{
		int result;
		try
		{
			InputStream is = TemMidlet.asset.open("sound/" + fileName + ".ebs");
			byte[] data;
			try
			{
				data = new byte[is.available()];
				is.read(data);
			}
			finally
			{
				is.close();
			}
			for (int i = 0; i < data.length; i++)
			{
				data[i] ^= 3;
			}
			// The file name includes the effect name, so each effect gets its own temporary file.
			File f = new File(TemMidlet.instance.getCacheDir() + "/msound" + fileName + ".ogg");
			FileOutputStream fos = new FileOutputStream(f);
			try
			{
				fos.write(data);
			}
			finally
			{
				fos.close();
			}
			result = mSound.sound[index].load(TemMidlet.instance.getCacheDir() + "/msound" + fileName + ".ogg", 0);
			f.delete();
		}
		catch (IOException e)
		{
			System.out.println("tieng dong loi: " + fileName + e.getMessage());
			// On failure -1 is stored in soundID, and later play calls pass it on.
			result = -1;
		}
		return result;
	}

	/**
	 * Music is loaded first and effects second; all arrays are replaced, so calling again drops
	 * the earlier players and pools without releasing them.
	 */
	public static void init(int numMusic, int numSound)
	{
		mSound.music = new MediaPlayer[numMusic];
		int i = 0;
		while (i < mSound.music.length)
		{
			mSound.music[i] = mSound.getMediaSoundFile("" + i);
			i++;
		}
		mSound.soundID = new int[numSound];
		mSound.streamID = new int[numSound];
		mSound.sound = new SoundPool[numSound];
		for (int i2 = 0; i2 < mSound.sound.length; i2++)
		{
			// One stream per pool, on stream type 3 (the music stream), with quality 0.
			mSound.sound[i2] = new SoundPool(1, 3, 0);
			mSound.sound[i2].setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
			{
				@Override
				public void onLoadComplete(SoundPool soundpool, int sampleId, int status)
				{
				}
			});
			mSound.soundID[i2] = getSoundPoolSource(i2, "" + i2);
		}
		System.gc();
	}

	/**
	 * If more than one track is playing, all are paused and CurMusic ends up with the highest
	 * index.
	 */
	public static void pauseCurMusic()
	{
		for (int i = 0; i < mSound.music.length; i++)
		{
			if (mSound.music[i].isPlaying())
			{
				mSound.music[i].pause();
				mSound.CurMusic = i;
			}
		}
	}

	/**
	 * Pauses every other playing track; a track already playing only gets its new volume and loop
	 * setting, without restarting from the start.
	 */
	public static void playMus(int index, float volume, boolean isLoop)
	{
		if (!mSound.isMusic)
		{
			return;
		}
		if (mSound.music != null)
		{
			for (int i = 0; i < mSound.music.length; i++)
			{
				if ((mSound.music[i] != null) && (mSound.music[i].isPlaying()) && (i != index))
				{
					mSound.music[i].pause();
				}
			}
		}
		// Out-of-range indices still pause the other tracks but start nothing.
		if ((index >= 0) && (index <= mSound.music.length - 1))
		{
			try
			{
				mSound.music[index].setVolume(volume, volume);
				mSound.music[index].setLooping(isLoop);
				if (!mSound.music[index].isPlaying())
				{
					mSound.music[index].seekTo(0);
					mSound.music[index].start();
				}
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void playSound(int index, float volume)
	{
		if (!mSound.isSound)
		{
			return;
		}
		if (mSound.sound != null)
		{
			try
			{
				mSound.streamID[index] = mSound.sound[index].play(mSound.soundID[index], volume, volume, 0, 0, 1.0F);
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike the two-argument form, this skips an index whose pool is null.
	 */
	public static void playSound(int index, float volume, int priority)
	{
		if (!mSound.isSound)
		{
			return;
		}
		if ((mSound.sound != null) && (mSound.sound[index] != null))
		{
			try
			{
				mSound.streamID[index] = mSound.sound[index].play(mSound.soundID[index], volume, volume, 0, 0, 1.0F);
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Volume equals 1 - log10(10 - number): 0 gives 0, 5 gives about 0.30 and 9 gives 1, so number
	 * is meant to run from 0 to 9; only the track at index soft is changed.
	 */
	public static void setVolume(int soft, int loud, int number)
	{
		float volume = (float) (1.0 - Math.log(10 - number) / Math.log(10));
		if (mSound.music[soft] != null)
		{
			mSound.music[soft].setVolume(volume, volume);
		}
	}

	/**
	 * Stops only the last recorded stream of each pool, leaving the music players untouched.
	 */
	public static void stopSoundAll()
	{
		if (mSound.sound != null)
		{
			for (int i = 0; i < mSound.sound.length; i++)
			{
				if (mSound.sound[i] != null)
				{
					mSound.sound[i].stop(mSound.streamID[i]);
				}
			}
		}
		System.gc();
	}

}
