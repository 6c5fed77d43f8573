package Model;

import CLib.mGraphics;
import CLib.mVector;

import DrameTro.MainEffect;

/*Lớp quản lý các hiệu ứng trong game*/
public class EffectManager extends mVector
{
	/**
	 * Shared layers: addLowEffect fills lowEffects and addHiEffect fills hiEffects, so callers
	 * choose the layer by which list they paint.
	 */
	public static EffectManager lowEffects=new EffectManager();//hiệu ứng về dưới
	public static EffectManager hiEffects=new EffectManager();//hiệu ứng lên trên
	
	/*
	 * Thêm một hiệu ứng lên hiEffects
	 * 
	 */
	public static void addHiEffect(MainEffect effect)
	{
	    hiEffects.addElement(effect);
	}
	/*
	 * Thêm một hiệu ứng về lowEffects
	 * 
	 */
	public static void addLowEffect(MainEffect effect)
	{
	    lowEffects.addElement(effect);
	}
	
	/*
	 * Vẽ lần lượt các hiệu ứng trong vector
	 * 
	 */
	public void paintAll(mGraphics g)
	{
	    for (int i = 0; i < size(); ++i) {
	        MainEffect effect = (MainEffect) elementAt(i);
	        // Effects flagged isRemove stay in the list until the next updateAll, so painting has
	        // to skip them.
	        if (effect != null && !effect.isRemove) {
	            effect.paint(g);
	        }
	    }
	}
	/*
	 * Loại bỏ hết các hiệu ứng trong vòng lặp
	 * 
	 */
	public void reMoveAll() {
	    // Walks backwards so removeElementAt never shifts an unvisited effect into the current
	    // index; null entries are kept.
	    for (int i = this.size() - 1; i >= 0; i--) {
	        MainEffect effect = (MainEffect) this.elementAt(i);
	        if (effect != null) {
	            effect.isRemove = true;
	            this.removeElementAt(i);
	        }
	    }
	}
	/*
	 * Cập nhập các dữ liệu Effect
	 * xóa các effect trong vòng lặp nếu ở trạng thái true
	 * 
	 */
	public void updateAll()
	{
		// Backwards for the same reason; an effect flagged isRemove still gets one last update
		// before it is dropped.
		for (int i = size()-1; i >=0 ; i--)
		{
			MainEffect effect = (MainEffect)elementAt(i);
		    if (effect != null){
		    	effect.update();
		    	if(effect.isRemove){
		    		removeElementAt(i);
		    	}	
		    }
		}
	}
}
