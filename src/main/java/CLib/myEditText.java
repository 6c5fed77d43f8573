/*
 * Wraps an Android EditText as a single-line input overlay whose text is mirrored into TField
 * objects from TemMidlet.allField, matched by ID. Size and position go through one
 * RelativeLayout.LayoutParams that init creates, so init must run before setWidthHeight,
 * setPosition or changePosition. Editing ends on the Done or Next action, Enter, Back or focus
 * loss. Each of these paths copies the text into the matching fields and calls update on the
 * TemMidlet activity. Position, default size and the visibility flag are static, so all instances
 * share them.
 */
package CLib;

import Main.GameCanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Junior.KnightAgePrivate.TemCanvas;
import com.Junior.KnightAgePrivate.TemMidlet;

public class myEditText extends EditText{

	/**
	 * Static and evaluated once at class load, so the default size follows the zoom level at that
	 * moment; with zoomLevel 2 it is 200 by 70.
	 */
	public static int width =100*mGraphics.zoomLevel,height=35*mGraphics.zoomLevel;
	/**
	 * Shared by all instances: setPosition and changePosition on any one of them overwrite the
	 * same pair.
	 */
	public static int x,y;
	public static boolean isVisible=true;
	/**
	 * Key used to find the TField objects in TemMidlet.allField that mirror this view; every field
	 * with an equal ID is updated, not just the first.
	 */
	public int ID;
	public myEditText(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		init();
	}

	public myEditText(Context context,int sw,int sh) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		init(sw,sh);
	}

	public void setText(String s) {
		this.setText(s, BufferType.EDITABLE);
		// Recording the value here keeps onDraw from pushing this same text back to the fields as
		// a change.
		strchange=s;
	}

	public String getString(){
		return getText().toString();
	}

	public RelativeLayout.LayoutParams myParames;
	/**
	 * Updates both the stored layout params and the TextView size, so later setPosition calls keep
	 * the new size.
	 */
	public void  setWidthHeight(int w,int h){
		myParames.width=w;
		myParames.height=h;
		setWidth(w);
		setHeight(h);
	}
	public void  setPosition(int x1,int y1){
		x=x1;
		y=y1;
		myParames.leftMargin=x;
		myParames.topMargin=y;
		setLayoutParams(myParames);
	}
	public void  changePosition(int a,int b){
		// The view is hidden during the move and its earlier visibility restored afterwards, so a
		// hidden field stays hidden. Example: margins 10,20 moved by 5,-3 become 15,17.
		int visible_tmp=getVisibility();
		setVisibility(View.INVISIBLE);
		x+=a;
		y+=b;
		myParames.leftMargin+=a;
		myParames.topMargin+=b;
		setLayoutParams(myParames);
		setVisibility(visible_tmp);
	}
	/**
	 * Type 3 is set the same as plain text, and any other value leaves the input type unchanged.
	 */
	public void setmyInputType(int type){
		switch (type) {
		case 0://Text
			setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 1://Numberic
			setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 2://pass
			setInputType(InputType.TYPE_CLASS_TEXT);
			// Masking comes from the transformation method; the input class stays plain text.
			setTransformationMethod(PasswordTransformationMethod.getInstance());
			break;
		case 3://Integer
			setInputType(InputType.TYPE_CLASS_TEXT);
			break;	
		}
	}
	private void showSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) TemCanvas.Context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this, 0);
	}
	
	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) TemCanvas.Context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
		TemMidlet.instance.FullScreencall_TextBox();
	} 

	/**
	 * Enter ends editing like the Done action: the text goes to the matching fields, and only when
	 * isCloseKey is set are the keyboard hidden, focus cleared and update called with 2; otherwise
	 * the field stays open and update gets 4. Back always closes. The key is still passed on to
	 * EditText afterwards.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if(isCloseKey)hideSoftKeyboard();
			for(int i=0;i<TemMidlet.allField.size();i++){
				if(((TField)TemMidlet.allField.elementAt(i)).ID==ID){
					TField f1=(TField)TemMidlet.allField.elementAt(i);
					f1.setText(getString());
					if(isCloseKey){
						f1.isFocus=false;
						((TemMidlet)TemCanvas.CanvasAct).update(2,this);
					}
					else 
					((TemMidlet)TemCanvas.CanvasAct).update(4,this);
				}
			}
			if(isCloseKey)setVisible(false);
		}
		if(keyCode == KeyEvent.KEYCODE_BACK){
			hideSoftKeyboard() ;
			for(int i=0;i<TemMidlet.allField.size();i++){
				if(((TField)TemMidlet.allField.elementAt(i)).ID==ID){
					TField f1=(TField)TemMidlet.allField.elementAt(i);
					f1.setText(getString());
					f1.isFocus=false;
				((TemMidlet)TemCanvas.CanvasAct).update(2,this);
				}
			}
			setVisible(false);
		}
		return super.onKeyDown(keyCode, msg);
	}
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back key releases are not consumed here; back presses and all other keys go on to
			// dispatchKeyEvent.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				return false;
			}
		}
		return super.dispatchKeyEvent(event);

	}
	
	public void  clear(){
		try{
			// Uses the two-argument setText, so strchange keeps the old value and the next onDraw
			// copies the empty text to the matching fields.
			setText("", BufferType.EDITABLE);
		}
		catch(Exception e){
		}
	}
	public void init(){ 
		init(width,height);
	}
	public void init(int sw,int sh){
		// No extract UI keeps the keyboard from covering the game with a full-screen editor in
		// landscape; the Done action is reported to OLAL.
		setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE); 
		setOnEditorActionListener(OLAL);
		setOnKeyListener(onkey);
		myParames=new RelativeLayout.LayoutParams(sw, sh);
		myParames.leftMargin=0;
		myParames.topMargin=0;
		setLayoutParams(myParames);
		setWidth(sw);
		setHeight(sh);
		// The background is transparent and the text is black and single-line, with a larger size
		// on screens under 400 high: at zoomLevel 2 that is 26 against 20.
		setBackgroundColor(0);
		setTextColor(Color.BLACK);
		setSingleLine();
		if(GameCanvas.h<400)
			setTextSize(13*mGraphics.zoomLevel);
		else
			setTextSize(10*mGraphics.zoomLevel);
	}

	OnKeyListener onkey = new OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Consumes the Back press and closes through end, which copies the text and hides the
			// view but does not itself hide the keyboard.
			if((event.getAction() == KeyEvent.ACTION_DOWN)
				        && (keyCode == KeyEvent.KEYCODE_BACK))
				    {
				        end();
				        return true;
				    }
				
				    return false;
		}
	};
	/**
	 * When false, Done, Next and Enter keep the field open and visible; Back and focus loss close
	 * it regardless.
	 */
	boolean isCloseKey=true;
	OnEditorActionListener OLAL = new OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        	// Returning true marks every editor action as handled, including the ones
        	// action_Next_Done ignores.
        	action_Next_Done(v, actionId, event);
            return true;
        }
    };
    public void end(){
    	for(int i=0;i<TemMidlet.allField.size();i++){
			if(((TField)TemMidlet.allField.elementAt(i)).ID==ID){
				TField f1=(TField)TemMidlet.allField.elementAt(i);
				f1.setText(getString());
				f1.isFocus=false;
				((TemMidlet)TemCanvas.CanvasAct).update(2,this);
			}
		}
		setVisible(false);
    }
    String strchange="";
    // Pushes changed text to the matching TField; the view itself draws nothing
    @Override
    public void onDraw(Canvas canvas) {
    	// Compares against the last text pushed, so changes reach the fields once per redraw
    	// rather than once per key.
    	if(strchange.compareTo(getString())!=0){
    		strchange=getString();
		for(int i=0;i<TemMidlet.allField.size();i++){
			if(((TField)TemMidlet.allField.elementAt(i)).ID==ID){
				TField f1=(TField)TemMidlet.allField.elementAt(i);
				f1.setText(getString());
			}
		}}
    }
	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Losing focus copies the text and calls update with 2 but, unlike end, leaves each
		// field's isFocus flag set; gaining focus raises the keyboard.
		if(!focused){
			hideSoftKeyboard() ;  
			 for(int i=0;i<TemMidlet.allField.size();i++){
					if(((TField)TemMidlet.allField.elementAt(i)).ID==ID){
						TField f1=(TField)TemMidlet.allField.elementAt(i);
						f1.setText(getString());
						((TemMidlet)TemCanvas.CanvasAct).update(2,this);
					}	
				}
			setVisible(false);
		}
		else
		showSoftKeyboard();
	    super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
	public void  setMaxTextInput(int maxlen){//gioi han so luong ky tu
		InputFilter[] FilterArray = new InputFilter[1];
		// Replaces any filters already on the view with this single length limit.
		FilterArray[0] = new InputFilter.LengthFilter(maxlen);
		setFilters(FilterArray);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the game canvas, so EditText's own touch handling never runs.
		return TemCanvas.instance.onTouchEvent(event);
	}
	public void action_Next_Done(TextView v, int actionId, KeyEvent event) {
		// Only Done and Next are acted on, with the same isCloseKey split as Enter in onKeyDown.
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId==EditorInfo.IME_ACTION_NEXT) {
			if(isCloseKey)hideSoftKeyboard() ;
				for(int i=0;i<TemMidlet.allField.size();i++){
					if(((TField)TemMidlet.allField.elementAt(i)).ID==ID){
						TField f1=(TField)TemMidlet.allField.elementAt(i);
						f1.setText(getString());
						if(isCloseKey){
							f1.isFocus=false;
							((TemMidlet)TemCanvas.CanvasAct).update(2,this);
						}
						else ((TemMidlet)TemCanvas.CanvasAct).update(4,this);
						}	
					}
				if(isCloseKey)setVisible(false); 		
		}
	}
	
	// Only shows the view; hiding is left to the caller
	public void setVisible(boolean b) {
		// Sets the shared static flag, so hiding one instance marks all of them as not visible.
		isVisible=b;
		if(b)
    		setVisibility(VISIBLE);
	}
}
