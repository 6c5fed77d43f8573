/*
 * Handles at most one pending splash request and one pending weapon-image request at a time on a
 * polling thread. Callers record indices through loadWpsPlash or loadImgWeaPone. run wakes every
 * 500 ms, passes any pending pair to CRes, then resets the pair to -1 so a new request can be
 * accepted.
 */
package IxmeNia;

import CLib.mSystem;

import BraviVik.IAction;

import Model.CRes;

public class Load_Data_And_Img {

	public static LoadData load = new LoadData();

	public static class LoadData implements Runnable {


		/**
		 * Both values at -1 mean no splash request is pending.
		 */
		int iWpsPlash = -1, jWpsPlash = -1;

		int iImgWeaPone = -1, jImgWeaPone = -1; // Truyền khi load hình của vũ khí
		int indexWeapone = -1;

		int indexImgEffect = -1;

		int indexTreeImg = -1;

		int indexMap = -1;

		int indexArrow = -1;

		public boolean isInitGame;

		public byte[] byteMap = null;

		IAction iaLoadMap;

		public LoadData() {

		}

		/**
		 * The request is ignored while an earlier weapon request is still pending; a new pair is
		 * accepted only after run has reset the pair to -1.
		 */
		public synchronized void loadImgWeaPone(int i,int j,int indexWeapone) {
			if (iImgWeaPone == -1 && jImgWeaPone == -1) {
				iImgWeaPone = i;
				jImgWeaPone = j;
				this.indexWeapone=indexWeapone;
			}
		}

		public void loadWpsPlash(int i, int j) {
			if (iWpsPlash == -1 && jWpsPlash == -1) {
				iWpsPlash = i;
				jWpsPlash = j;
			}
		}

		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
					mSystem.println("loi Cres 6");
				}
				if (iWpsPlash != -1 && jWpsPlash != -1) {
					CRes.GetWPSplashInfo(0, iWpsPlash, jWpsPlash);

					iWpsPlash = -1;
					jWpsPlash = -1;

				}
				// The pending request is copied under the lock, so the CRes load runs without
				// holding it and loadImgWeaPone callers wait only briefly.
				int wi, wj, wIdx;
				synchronized (this) {
					wi = iImgWeaPone;
					wj = jImgWeaPone;
					wIdx = indexWeapone;
				}
				if (wi != -1 && wj != -1) {
					CRes.getImgWeaPone(wi, wj, wIdx);

					// The pair is reset only after the load, so a request made during the load
					// finds the pair still set and is dropped rather than queued.
					synchronized (this) {
						iImgWeaPone = -1;
						jImgWeaPone = -1;
					}

				}
			}
		}
	}
}
