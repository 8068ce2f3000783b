/*
 * Only the two-argument constructor inflates the row and reads its attributes, so rows made any
 * other way have no child views. The icon, texts, divider and arrow are applied once there. The
 * accessory type decides whether the row acts as an on/off switch through its CheckedTextView, and
 * isChecked, setChecked and toggle touch that view only in switch mode.
 */
package com.zenlanex.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanex.R;

/**
 * A setting row inflated from view_setting_item, set up from its setting_info attributes: icon,
 * title, description, accessory type, divider and arrow.
 */
public class SettingItem extends LinearLayout {
    /**
     * The only accessory type with its own behaviour. An attribute value of 2 turns the row into a
     * switch; any other value leaves mAccessoryType at 0.
     */
    public static final int ACCESSORY_TYPE_CHECKBOX = 2;
    private LinearLayout mContent;
    private int[] mInsetDrawableRect = new int[4];
    private boolean mShowArrow;
    private boolean mShowDivider;

    private TextView mTitle;
    private String mTitleText;
    private TextView mDesc;
    private String mDescText;
    private ImageView mArrowView;
    private ImageView mIcon;
    private View mDividerView;
    private int mAccessoryType;
    private CheckedTextView mCheckedTextView;
    public SettingItem(Context context) {
        super(context);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this,true);
        mIcon = (ImageView)findViewById(R.id.icon);
        mTitle = (TextView)findViewById(R.id.title);
        mDesc = (TextView)findViewById(R.id.desc);
        mArrowView = (ImageView)findViewById(R.id.arrow);
        mDividerView = findViewById(R.id.item_bottom_divider);
        // This overwrites the arrow reference from three lines above, so setShowArrow toggles
        // item_right_arrow.
        mArrowView = (ImageView)findViewById(R.id.item_right_arrow);
        mCheckedTextView = (CheckedTextView)findViewById(R.id.accessory_checked);
        
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.setting_info);
        // The default -1 is used when no icon attribute is set; setIcon ignores it because it
        // accepts only positive ids.
        setIcon(typedArray.getResourceId(R.styleable.setting_info_settingIcon, -1));
        setTitleText(typedArray.getString(R.styleable.setting_info_settingTitle));
        setDescText(typedArray.getString(R.styleable.setting_info_settingDesc));
        // The default 0 is used when the attribute is absent, which leaves the row without the
        // switch.
        setAccessoryType(typedArray.getInt(R.styleable.setting_info_settingAccessoryType, 0));
        setShowDivider(typedArray.getBoolean(R.styleable.setting_info_settingShowDivider, true));
        setShowArrow(typedArray.getBoolean(R.styleable.setting_info_settingShowArrow, true));
        typedArray.recycle();
    }

    public void setIcon(int res) {
        if (res > 0) {
            mIcon.setImageResource(res);
        }
    }

    public void setTitleText(String text) {
        mTitleText = text;
        // A null title shows as empty text, while mTitleText stays null.
        if (text == null)
            mTitle.setText("");
        else
            mTitle.setText(mTitleText);
    }

    public void setDescText(String text) {
        // getDescText then returns null, not the empty text shown on screen.
        mDescText = text;
        if (text == null)
            mDesc.setText("");
        else
            mDesc.setText(mDescText); 
    }
    
    public String getDescText() {
    	return mDescText;
    }
    
    private void setShowDivider(boolean showDivider) {
    	mShowDivider = showDivider;
    	// GONE rather than INVISIBLE, so a hidden divider takes no space.
    	mDividerView.setVisibility(mShowDivider ? VISIBLE: GONE);
    }

    private void setShowArrow(boolean showArrow) {
    	mShowArrow = showArrow;
    	mArrowView.setVisibility(mShowArrow ? VISIBLE: GONE);
    }
    
  //判断是否按照mInsetDrawableRect算出的矩形绘制
  	private boolean isInsetDrawable() {
  		boolean insetDrawable = false;
  		for (int i = 0; i < mInsetDrawableRect.length; i++) {
  			if (mInsetDrawableRect[i] > 0) {
  				insetDrawable = true;
  				break;
  			}
  		}
  		return insetDrawable;
  	}
  	
  	//控件的背景
  	@SuppressWarnings("deprecation")
  	private void setSettingBackground(int resid) {
  		int[] rect = new int[] { getPaddingLeft(), getPaddingTop(),
  				getPaddingRight(), getPaddingBottom() };
  		if (isInsetDrawable()) {
  			setBackgroundDrawable(new InsetDrawable(getContext()
  					.getResources().getDrawable(resid),
  					mInsetDrawableRect[0], mInsetDrawableRect[1],
  					mInsetDrawableRect[2], mInsetDrawableRect[3]));
  		} else {
  			setBackgroundResource(resid);
  		}
  		setPadding(rect[0], rect[1], rect[2], rect[3]);
  	}
  	
  	/**
  	 * Values other than ACCESSORY_TYPE_CHECKBOX return at once, so the checked view keeps its
  	 * layout defaults. For a switch the check mark becomes icon_switch and the compound drawables
  	 * are cleared.
  	 */
  	private void setAccessoryType(int accessoryType) {
  		if(accessoryType != ACCESSORY_TYPE_CHECKBOX)
  			return;
  		mAccessoryType = ACCESSORY_TYPE_CHECKBOX;
  		mCheckedTextView.setCheckMarkDrawable(getContext().getResources().getDrawable(R.drawable.icon_switch));
  		mCheckedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
  	}
  	
  	public CheckedTextView getCheckedTextView() {
  		return mCheckedTextView;
  	}
  	
  	/**
  	 * Rows that are not switches report true.
  	 */
  	public boolean isChecked() {
  		if(mAccessoryType == ACCESSORY_TYPE_CHECKBOX)
  			return mCheckedTextView.isChecked();
  		else
  			return true;
  	}
  	
  	/**
  	 * Ignored on rows that are not switches, and so is toggle below.
  	 */
  	public void setChecked(boolean checked) {
  		if(mAccessoryType == ACCESSORY_TYPE_CHECKBOX)
  			mCheckedTextView.setChecked(checked);
  	}
  	
  	public void toggle() {
  		if(mAccessoryType == ACCESSORY_TYPE_CHECKBOX)
  			mCheckedTextView.toggle();
  	}
}
