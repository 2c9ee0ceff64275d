/*
 * Keeps an options card in step with an SdpFmtpViewModel held in the inherited filter field:
 * fourteen check boxes, four text inputs, nine row layouts and one button. Model changes arrive
 * through onFieldChange, which sets one bit per observable in dirtyFlags. executeBindings then
 * takes and clears those bits, rereads only the affected observables, and pushes checked and
 * enabled states, row background colors and text into the views. User input flows back three ways:
 * check boxes reach onItemCheckedChange, which calls the matching setter; text edits pass through
 * the four InverseBindingListener fields into the model's ObservableFields; and the button calls
 * applyChanges. setFilter and invalidateAll each set a bit that every section mask contains, so
 * the next pass rereads everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.listener.ClickListener;
import app.listener.ItemListener;
import app.resources.ColorRes;
import app.viewmodel.SdpFmtpViewModel;

/**
 * Drives the views it inherits (container and optionOne to optionFourteen) and the private inputs
 * and rows declared below, all from the inherited filter field. It passes itself as the handler to
 * every ItemListener and to the ClickListener it builds.
 */
public class OptionsBinding extends FilterOptionsBinding implements ItemListener.ItemHandler, ClickListener.ClickHandler {

	/**
	 * Stays null. Together with viewIds it is only read by the public constructor, which hands
	 * both to mapBindings.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	
	@Nullable
	private static final SparseIntArray viewIds = null;

	static {
		includedLayouts = null;
	}
	@NonNull
	private final EditText bitrateInput;
	@NonNull
	private final EditText widthInput;
	@NonNull
	private final EditText heightInput;
	@NonNull
	private final EditText frameRateInput;
	@NonNull
	private final Button actionButton;

	/**
	 * Reverse path for the bitrate box: on each text change it copies the current text into the
	 * filter's bitrateValue field. Nothing is written while filter or that field is null, so an
	 * edit made before a model is set stays only in the view. Once a pass has registered
	 * bitrateValue in slot 16, writing it can come back through onFieldChange and lead to a
	 * setText with the same text.
	 */
	private InverseBindingListener bitrateTextListener = new InverseBindingListener(){
		@Override
		public void onChange() {
			String textStr = TextViewBindingAdapter.getTextString(bitrateInput);

			SdpFmtpViewModel casted = filter;
			boolean hasFilter = (casted != null) ? true : false;

			if  (hasFilter) {
				ObservableField<String> bitrateValue = casted.getBitrateValue();
				boolean hasBitrateValue = (bitrateValue != null) ? true : false;
				if (hasBitrateValue) {
					bitrateValue.set(textStr);
				}
			}
		}
	};
	/**
	 * Same steps as bitrateTextListener, but from widthInput into widthValue, which
	 * executeBindings registers in slot 6.
	 */
	private InverseBindingListener widthTextListener = new InverseBindingListener(){
		@Override
		public void onChange() {
			String textStr = TextViewBindingAdapter.getTextString(widthInput);

			SdpFmtpViewModel casted = filter;
			boolean hasFilter = (casted != null) ? true : false;

			if  (hasFilter) {
				ObservableField<String> widthValue = casted.getWidthValue();
				boolean hasWidthValue = (widthValue != null) ? true : false;
				if (hasWidthValue) {
					widthValue.set(textStr);
				}
			}
		}
	};
	/**
	 * Same steps as bitrateTextListener, but from heightInput into heightValue, which is
	 * registered in slot 10.
	 */
	private InverseBindingListener heightTextListener = new InverseBindingListener(){
		@Override
		public void onChange() {
			String textStr = TextViewBindingAdapter.getTextString(heightInput);

			SdpFmtpViewModel casted = filter;
			boolean hasFilter = (casted != null) ? true : false;

			if  (hasFilter) {
				ObservableField<String> heightValue = casted.getHeightValue();
				boolean hasHeightValue = (heightValue != null) ? true : false;
				if (hasHeightValue) {
					heightValue.set(textStr);
				}
			}
		}
	};
	/**
	 * Same steps as bitrateTextListener, but from frameRateInput into frameRateValue, which is
	 * registered in slot 9.
	 */
	private InverseBindingListener frameRateTextListener = new InverseBindingListener(){
		@Override
		public void onChange() {
			String textStr = TextViewBindingAdapter.getTextString(frameRateInput);

			SdpFmtpViewModel casted = filter;
			boolean hasFilter = (casted != null) ? true : false;

			if  (hasFilter) {
				ObservableField<String> frameRateValue = casted.getFrameRateValue();
				boolean hasFrameRateValue = (frameRateValue != null) ? true : false;
				if (hasFrameRateValue) {
					frameRateValue.set(textStr);
				}
			}
		}
	};
	/**
	 * Bits 0 to 17 match the localFieldId slots in onFieldChange, bit 18 (262144) is set by
	 * setFilter, and bit 19 (524288) is set by invalidateAll. Starting at -1 makes
	 * hasPendingBindings true even before the constructor's invalidateAll replaces the value.
	 */
	private long dirtyFlags = -1L;
	
	/**
	 * Each check-box listener field is built with the number in its name, and that number is the
	 * sourceId onItemCheckedChange switches on. It is not the number of the option it is attached
	 * to: checkListener9, for example, goes on optionOne in executeBindings.
	 */
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener1;
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener10;
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener11;
	/**
	 * Attached to actionButton and built with id 15. No case in onItemCheckedChange uses 15, and
	 * onClick does not look at the id.
	 */
	@Nullable
	private final View.OnClickListener clickListener;
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener12;
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener13;
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener14;
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener2;
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener3;
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener4;
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener5;
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener6;
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener7;
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener8;
	@Nullable
	private final CompoundButton.OnCheckedChangeListener checkListener9;
	/**
	 * Each row's background follows one enable flag. The number in a row's name does not match the
	 * option it belongs to: rowLayout1 follows widthEnabled and rowLayout5 follows flag3Enabled.
	 */
	@NonNull
	private final LinearLayout rowLayout1;
	@NonNull
	private final LinearLayout rowLayout2;
	@NonNull
	private final LinearLayout rowLayout3;
	@NonNull
	private final LinearLayout rowLayout4;
	@NonNull
	private final LinearLayout rowLayout5;
	@NonNull
	private final LinearLayout rowLayout6;
	@NonNull
	private final LinearLayout rowLayout7;
	@NonNull
	private final LinearLayout rowLayout8;
	@NonNull
	private final LinearLayout rowLayout9;

	/**
	 * mapBindings collects the layout's 29 bound views into an array ordered by binding index, and
	 * the private constructor then casts those entries into fields.
	 */
	public OptionsBinding (@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, includedLayouts, viewIds));
	}

	private OptionsBinding(DataBindingComponent bindingComponent, View root, Object[] allBindings) {
			// 18 is the number of observable slots, which matches localFieldIds 0 to 17 in
			// onFieldChange. Every cast here assumes the view type at that index, so a layout
			// whose views differ throws ClassCastException during construction.
			super(bindingComponent, root, 18
			, (CardView) allBindings[0]
			, (CheckBox) allBindings[20]
			, (CheckBox) allBindings[11]
			, (CheckBox) allBindings[2]
			, (CheckBox) allBindings[8]
			, (CheckBox) allBindings[5]
			, (CheckBox) allBindings[18]
			, (CheckBox) allBindings[17]
			, (CheckBox) allBindings[15]
			, (CheckBox) allBindings[14]
			, (CheckBox) allBindings[26]
			, (CheckBox) allBindings[23]
			, (CheckBox) allBindings[21]
			, (CheckBox) allBindings[27]
			, (CheckBox) allBindings[24]
			);
		// Each mapped view's tag is reset to null, while setRootTag then ties this binding to the
		// root view.
		this.container.setTag(null);
		this.optionOne.setTag(null);
		this.optionTwo.setTag(null);
		this.optionThree.setTag(null);
		this.optionFour.setTag(null);
		this.optionFive.setTag(null);
		this.optionSix.setTag(null);
		this.optionSeven.setTag(null);
		this.optionEight.setTag(null);
		this.optionNine.setTag(null);
		this.optionTen.setTag(null);
		this.optionEleven.setTag(null);
		this.optionTwelve.setTag(null);
		this.optionThirteen.setTag(null);
		this.optionFourteen.setTag(null);
		this.rowLayout1 = (LinearLayout) allBindings[1];
		this.rowLayout1.setTag(null);
		this.rowLayout2 = (LinearLayout) allBindings[10];
		this.rowLayout2.setTag(null);
		this.bitrateInput = (EditText) allBindings[12];
		this.bitrateInput.setTag(null);
		this.rowLayout3 = (LinearLayout) allBindings[13];
		this.rowLayout3.setTag(null);
		this.rowLayout4 = (LinearLayout) allBindings[16];
		this.rowLayout4.setTag(null);
		this.rowLayout5 = (LinearLayout) allBindings[19];
		this.rowLayout5.setTag(null);
		this.rowLayout6 = (LinearLayout) allBindings[22];
		this.rowLayout6.setTag(null);
		this.rowLayout7 = (LinearLayout) allBindings[25];
		this.rowLayout7.setTag(null);
		this.actionButton = (Button) allBindings[28];
		this.actionButton.setTag(null);
		this.widthInput = (EditText) allBindings[3];
		this.widthInput.setTag(null);
		this.rowLayout8 = (LinearLayout) allBindings[4];
		this.rowLayout8.setTag(null);
		this.heightInput = (EditText) allBindings[6];
		this.heightInput.setTag(null);
		this.rowLayout9 = (LinearLayout) allBindings[7];
		this.rowLayout9.setTag(null);
		this.frameRateInput = (EditText) allBindings[9];
		this.frameRateInput.setTag(null);
		setRootTag(root);
		// listeners
		this.checkListener8 = new ItemListener(this, 8);
		this.checkListener9 = new ItemListener(this, 9);
		this.checkListener2 = new ItemListener(this, 2);
		this.checkListener6 = new ItemListener(this, 6);
		this.checkListener1 = new ItemListener(this, 1);
		this.checkListener7 = new ItemListener(this, 7);
		this.checkListener4 = new ItemListener(this, 4);
		this.checkListener12 = new ItemListener(this, 12);
		this.checkListener5 = new ItemListener(this, 5);
		this.checkListener10 = new ItemListener(this, 10);
		this.checkListener14 = new ItemListener(this, 14);
		this.checkListener13 = new ItemListener(this, 13);
		this.checkListener3 = new ItemListener(this, 3);
		this.clickListener = new ClickListener(this, 15);
		this.checkListener11 = new ItemListener(this, 11);

		// Sets only bit 19 and requests a rebind. Since every section mask includes that bit, the
		// first pass registers all 18 observables and attaches all listeners.
		invalidateAll();
	}

	/**
	 * Slot 0, flag2Enabled, bit value 1. Only a fieldId of 0, meaning the whole value changed,
	 * sets the bit and returns true; any other fieldId returns false, so no rebind is requested.
	 * The lock is the same one executeBindings holds while it swaps the flags out.
	 */
	private boolean markDirty0 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 1L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 1, flag3Enabled, bit value 2; same rule as markDirty0.
	 */
	private boolean markDirty1 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 2L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 10, heightValue, bit value 1024.
	 */
	private boolean markDirty10 (ObservableField<String> sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 1024L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 11, widthEnabled, bit value 2048.
	 */
	private boolean markDirty11 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 2048L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 12, flag2Value, bit value 4096.
	 */
	private boolean markDirty12 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 4096L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 13, flag3Value, bit value 8192.
	 */
	private boolean markDirty13 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 8192L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 14, bitrateEnabled, bit value 16384.
	 */
	private boolean markDirty14 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 16384L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 15, flag1Enabled, bit value 32768.
	 */
	private boolean markDirty15 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 32768L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 16, bitrateValue, bit value 65536.
	 */
	private boolean markDirty16 (ObservableField<String> sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 65536L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 17, flag4Value, bit value 131072, the highest slot bit.
	 */
	private boolean markDirty17 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 131072L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 2, flag1Value, bit value 4.
	 */
	private boolean markDirty2 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 4L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 3, flag5Enabled, bit value 8.
	 */
	private boolean markDirty3 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 8L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 4, frameRateEnabled, bit value 16.
	 */
	private boolean markDirty4 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 16L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 5, flag4Enabled, bit value 32.
	 */
	private boolean markDirty5 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 32L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 6, widthValue, bit value 64.
	 */
	private boolean markDirty6 (ObservableField<String> sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 64L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 7, heightEnabled, bit value 128.
	 */
	private boolean markDirty7 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 128L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 8, flag5Value, bit value 256.
	 */
	private boolean markDirty8 (ObservableBoolean sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 256L;
	            return true;
	        }
	    }

	    return false;
	}
	/**
	 * Slot 9, frameRateValue, bit value 512.
	 */
	private boolean markDirty9 (ObservableField<String> sourceField, int flagModifier){
	    if (flagModifier == 0) {
	        synchronized (this) {
	            this.dirtyFlags |= 512L;
	            return true;
	        }
	    }

	    return false;
	}

	/**
	 * True while any bit is set. That covers the initial -1 and anything marked after the last
	 * snapshot taken by executeBindings.
	 */
	@Override
	public boolean hasPendingBindings () {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only variable id 25, the filter, is accepted. Any other id returns false and changes
	 * nothing. A value of another type fails at the SdpFmtpViewModel cast with ClassCastException.
	 */
	@Override
	public boolean setVariable (int variableId, @Nullable Object variable){
		boolean variableSet = true;
		if (25 == variableId) {
			setFilter((SdpFmtpViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * The field is written before the lock is taken, then bit 18 is set. Since every section mask
	 * includes bit 18, the next pass rereads each observable from the new model, or from none if
	 * Filter is null, and moves each registration to it. Listeners are not reattached, because
	 * they read this.filter each time they fire.
	 */
	@Override
	public void setFilter (@Nullable SdpFmtpViewModel Filter) {
		this.filter = Filter;
		synchronized(this) {
			dirtyFlags |= 262144L;
		}
		notifyPropertyChanged(25);
		super.requestRebind();
	}

	/**
	 * Overwrites the flags with bit 19 alone instead of OR-ing it in. Every mask contains bit 19,
	 * and the listener block runs on that bit only, so the next pass refreshes every view and
	 * reattaches every listener.
	 */
	@Override
	public void invalidateAll () {
		synchronized (this) {
				dirtyFlags = 524288L;
		}
		requestRebind();
	}

	/**
	 * Called when an observable registered under localFieldId reports a change; the id selects the
	 * markDirty method for that slot. An id outside 0 to 17 returns false. The casts rely on the
	 * type that executeBindings passed to updateRegistration for that slot.
	 */
	@Override
	protected boolean onFieldChange (int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return markDirty0((ObservableBoolean) object, fieldId);
			case 1 :
				return markDirty1((ObservableBoolean) object, fieldId);
			case 2 :
				return markDirty2((ObservableBoolean) object, fieldId);
			case 3 :
				return markDirty3((ObservableBoolean) object, fieldId);
			case 4 :
				return markDirty4((ObservableBoolean) object, fieldId);
			case 5 :
				return markDirty5((ObservableBoolean) object, fieldId);
			case 6 :
				return markDirty6((ObservableField<String>) object, fieldId);
			case 7 :
				return markDirty7((ObservableBoolean) object, fieldId);
			case 8 :
				return markDirty8((ObservableBoolean) object, fieldId);
			case 9 :
				return markDirty9((ObservableField<String>) object, fieldId);
			case 10 :
				return markDirty10((ObservableField<String>) object, fieldId);
			case 11 :
				return markDirty11((ObservableBoolean) object, fieldId);
			case 12 :
				return markDirty12((ObservableBoolean) object, fieldId);
			case 13 :
				return markDirty13((ObservableBoolean) object, fieldId);
			case 14 :
				return markDirty14((ObservableBoolean) object, fieldId);
			case 15 :
				return markDirty15((ObservableBoolean) object, fieldId);
			case 16 :
				return markDirty16((ObservableField<String>) object, fieldId);
			case 17 :
				return markDirty17((ObservableBoolean) object, fieldId);
		}
		return false;
	}

	/**
	 * Takes a copy of dirtyFlags and clears it under the lock, so a change that lands mid-pass
	 * sets fresh bits and causes another pass instead of being lost. Each read section runs when
	 * its own slot bit, bit 18 or bit 19 is set. Example: a bitrateEnabled change sets 16384,
	 * which meets mask 802816 (16384 + 262144 + 524288) and no other mask, so only optionTwo,
	 * rowLayout2 and bitrateInput are updated.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Read once into a local, so every section of this pass uses the same model even if
		// setFilter runs during the pass.
		SdpFmtpViewModel Filter = this.filter;
		boolean flag2Enabled = false;
		int rowLayout4Color = 0;
		boolean flag3Enabled = false;
		int rowLayout5Color = 0;
		boolean flag1Value = false;
		boolean flag5Enabled = false;
		int rowLayout7Color = 0;
		boolean frameRateEnabled = false;
		int rowLayout9Color = 0;
		boolean flag4Enabled = false;
		int rowLayout6Color = 0;
		String widthValue = null;
		boolean heightEnabled = false;
		int rowLayout8Color = 0;
		boolean flag5Value = false;
		String frameRateValue = null;
		String heightValue = null;
		boolean widthEnabled = false;
		int rowLayout1Color = 0;
		boolean flag2Value = false;
		boolean flag3Value = false;
		boolean bitrateEnabled = false;
		int rowLayout2Color = 0;
		boolean flag1Enabled = false;
		int rowLayout3Color = 0;
		String bitrateValue = null;
		boolean flag4Value = false;

		// each observable is registered again before its current value is read
		if ((dirtyFlags & 1048575) != 0) {

			// The enclosing mask 1048575 covers bits 0 to 19, so the read phase is skipped only
			// when no tracked bit is set. This mask, 786433, is slot bit 0 plus 786432 (bits 18
			// and 19); every later mask has the same form with its own slot bit.
			if ((dirtyFlags & 786433) != 0) {
					ObservableBoolean flag2EnabledField = null;
					if (Filter != null) {
						// read filter.flag2Enabled
						flag2EnabledField = Filter.getFlag2Enabled();
					}
					// With a null filter the slot is registered with null, which drops the
					// listener on the previous model's field, and flag2Enabled keeps its default
					// of false.
					updateRegistration(0, flag2EnabledField);
					if (flag2EnabledField != null) {
						flag2Enabled = flag2EnabledField.get();
					}
					if((dirtyFlags & 786433) != 0) {
						if(flag2Enabled) {
								dirtyFlags |= 2147483648L;
						}
						else {
								dirtyFlags |= 1073741824L;
						}
					}

					// getColorFromResource resolves the color against this row's context. With no
					// filter the flag stays false, so the row shows rowDisabled.
					rowLayout4Color = ViewDataBinding.getColorFromResource(this.rowLayout4, flag2Enabled ? ColorRes.rowEnabled : ColorRes.rowDisabled);
			}
			// Slot 1, flag3Enabled; this value drives optionOne, optionTwelve and rowLayout5.
			if ((dirtyFlags & 786434) != 0) {
					ObservableBoolean flag3EnabledField = null;
					if (Filter != null) {
						// read filter.flag3Enabled
						flag3EnabledField = Filter.getFlag3Enabled();
					}
					updateRegistration(1, flag3EnabledField);
					if (flag3EnabledField != null) {
						flag3Enabled = flag3EnabledField.get();
					}
					if((dirtyFlags & 786434) != 0) {
						if(flag3Enabled) {
								dirtyFlags |= 137438953472L;
						}
						else {
								dirtyFlags |= 68719476736L;
						}
					}

					rowLayout5Color = ViewDataBinding.getColorFromResource(this.rowLayout5, flag3Enabled ? ColorRes.rowEnabled : ColorRes.rowDisabled);
			}
			// Value slots such as flag1Value feed only a checked state, so they compute no color.
			if ((dirtyFlags & 786436) != 0) {
					ObservableBoolean flag1ValueField = null;
					if (Filter != null) {
						// read filter.flag1Value
						flag1ValueField = Filter.getFlag1Value();
					}
					updateRegistration(2, flag1ValueField);
					if (flag1ValueField != null) {
						flag1Value = flag1ValueField.get();
					}
			}
			// Slot 3, flag5Enabled, whose color goes to rowLayout7.
			if ((dirtyFlags & 786440) != 0) {
					ObservableBoolean flag5EnabledField = null;
					if (Filter != null) {
						// read filter.flag5Enabled
						flag5EnabledField = Filter.getFlag5Enabled();
					}
					updateRegistration(3, flag5EnabledField);
					if (flag5EnabledField != null) {
						flag5Enabled = flag5EnabledField.get();
					}
					if((dirtyFlags & 786440) != 0) {
						if(flag5Enabled) {
								dirtyFlags |= 34359738368L;
						}
						else {
								dirtyFlags |= 17179869184L;
						}
					}

					rowLayout7Color = ViewDataBinding.getColorFromResource(this.rowLayout7, flag5Enabled ? ColorRes.rowEnabled : ColorRes.rowDisabled);
			}
			// Slot 4, frameRateEnabled, whose color goes to rowLayout9.
			if ((dirtyFlags & 786448) != 0) {
					ObservableBoolean frameRateEnabledField = null;
					if (Filter != null) {
						// read filter.frameRateEnabled
						frameRateEnabledField = Filter.getFrameRateEnabled();
					}
					updateRegistration(4, frameRateEnabledField);
					if (frameRateEnabledField != null) {
						frameRateEnabled = frameRateEnabledField.get();
					}
					if((dirtyFlags & 786448) != 0) {
						if(frameRateEnabled) {
								dirtyFlags |= 134217728L;
						}
						else {
								dirtyFlags |= 67108864L;
						}
					}

					rowLayout9Color = ViewDataBinding.getColorFromResource(this.rowLayout9, frameRateEnabled ? ColorRes.rowEnabled : ColorRes.rowDisabled);
			}
			// Slot 5, flag4Enabled, whose color goes to rowLayout6.
			if ((dirtyFlags & 786464) != 0) {
					ObservableBoolean flag4EnabledField = null;
					if (Filter != null) {
						// read filter.flag4Enabled
						flag4EnabledField = Filter.getFlag4Enabled();
					}
					updateRegistration(5, flag4EnabledField);
					if (flag4EnabledField != null) {
						flag4Enabled = flag4EnabledField.get();
					}
					if((dirtyFlags & 786464) != 0) {
						if(flag4Enabled) {
								dirtyFlags |= 33554432L;
						}
						else {
								dirtyFlags |= 16777216L;
						}
					}

					rowLayout6Color = ViewDataBinding.getColorFromResource(this.rowLayout6, flag4Enabled ? ColorRes.rowEnabled : ColorRes.rowDisabled);
			}
			// String slots stay null when filter or the field is null, and that null is what
			// setText later receives for widthInput.
			if ((dirtyFlags & 786496) != 0) {
					ObservableField<String> widthValueField = null;
					if (Filter != null) {
						// read filter.widthValue
						widthValueField = Filter.getWidthValue();
					}
					updateRegistration(6, widthValueField);
					if (widthValueField != null) {
						widthValue = widthValueField.get();
					}
			}
			// Slot 7, heightEnabled, whose color goes to rowLayout8.
			if ((dirtyFlags & 786560) != 0) {
					ObservableBoolean heightEnabledField = null;
					if (Filter != null) {
						// read filter.heightEnabled
						heightEnabledField = Filter.getHeightEnabled();
					}
					updateRegistration(7, heightEnabledField);
					if (heightEnabledField != null) {
						heightEnabled = heightEnabledField.get();
					}
					if((dirtyFlags & 786560) != 0) {
						if(heightEnabled) {
								dirtyFlags |= 8388608L;
						}
						else {
								dirtyFlags |= 4194304L;
						}
					}

					rowLayout8Color = ViewDataBinding.getColorFromResource(this.rowLayout8, heightEnabled ? ColorRes.rowEnabled : ColorRes.rowDisabled);
			}
			if ((dirtyFlags & 786688) != 0) {
					ObservableBoolean flag5ValueField = null;
					if (Filter != null) {
						// read filter.flag5Value
						flag5ValueField = Filter.getFlag5Value();
					}
					updateRegistration(8, flag5ValueField);
					if (flag5ValueField != null) {
						flag5Value = flag5ValueField.get();
					}
			}
			if ((dirtyFlags & 786944) != 0) {
					ObservableField<String> frameRateValueField = null;
					if (Filter != null) {
						// read filter.frameRateValue
						frameRateValueField = Filter.getFrameRateValue();
					}
					updateRegistration(9, frameRateValueField);
					if (frameRateValueField != null) {
						frameRateValue = frameRateValueField.get();
					}
			}
			if ((dirtyFlags & 787456) != 0) {
					ObservableField<String> heightValueField = null;
					if (Filter != null) {
						// read filter.heightValue
						heightValueField = Filter.getHeightValue();
					}
					updateRegistration(10, heightValueField);
					if (heightValueField != null) {
						heightValue = heightValueField.get();
					}
			}
			// Slot 11, widthEnabled, whose color goes to rowLayout1.
			if ((dirtyFlags & 788480) != 0) {
					ObservableBoolean widthEnabledField = null;
					if (Filter != null) {
						// read filter.widthEnabled
						widthEnabledField = Filter.getWidthEnabled();
					}
					updateRegistration(11, widthEnabledField);
					if (widthEnabledField != null) {
						widthEnabled = widthEnabledField.get();
					}
					if((dirtyFlags & 788480) != 0) {
						if(widthEnabled) {
								dirtyFlags |= 2097152L;
						}
						else {
								dirtyFlags |= 1048576L;
						}
					}

					rowLayout1Color = ViewDataBinding.getColorFromResource(this.rowLayout1, widthEnabled ? ColorRes.rowEnabled : ColorRes.rowDisabled);
			}
			if ((dirtyFlags & 790528) != 0) {
					ObservableBoolean flag2ValueField = null;
					if (Filter != null) {
						// read filter.flag2Value
						flag2ValueField = Filter.getFlag2Value();
					}
					updateRegistration(12, flag2ValueField);
					if (flag2ValueField != null) {
						flag2Value = flag2ValueField.get();
					}
			}
			if ((dirtyFlags & 794624) != 0) {
					ObservableBoolean flag3ValueField = null;
					if (Filter != null) {
						// read filter.flag3Value
						flag3ValueField = Filter.getFlag3Value();
					}
					updateRegistration(13, flag3ValueField);
					if (flag3ValueField != null) {
						flag3Value = flag3ValueField.get();
					}
			}
			// Slot 14, bitrateEnabled, whose color goes to rowLayout2.
			if ((dirtyFlags & 802816) != 0) {
					ObservableBoolean bitrateEnabledField = null;
					if (Filter != null) {
						// read filter.bitrateEnabled
						bitrateEnabledField = Filter.getBitrateEnabled();
					}
					updateRegistration(14, bitrateEnabledField);
					if (bitrateEnabledField != null) {
						bitrateEnabled = bitrateEnabledField.get();
					}
					if((dirtyFlags & 802816) != 0) {
						if(bitrateEnabled) {
								dirtyFlags |= 8589934592L;
						}
						else {
								dirtyFlags |= 4294967296L;
						}
					}

					rowLayout2Color = ViewDataBinding.getColorFromResource(this.rowLayout2, bitrateEnabled ? ColorRes.rowEnabled : ColorRes.rowDisabled);
			}
			// Slot 15, flag1Enabled, whose color goes to rowLayout3.
			if ((dirtyFlags & 819200) != 0) {
					ObservableBoolean flag1EnabledField = null;
					if (Filter != null) {
						// read filter.flag1Enabled
						flag1EnabledField = Filter.getFlag1Enabled();
					}
					updateRegistration(15, flag1EnabledField);
					if (flag1EnabledField != null) {
						flag1Enabled = flag1EnabledField.get();
					}
					if((dirtyFlags & 819200) != 0) {
						if(flag1Enabled) {
								dirtyFlags |= 536870912L;
						}
						else {
								dirtyFlags |= 268435456L;
						}
					}

					rowLayout3Color = ViewDataBinding.getColorFromResource(this.rowLayout3, flag1Enabled ? ColorRes.rowEnabled : ColorRes.rowDisabled);
			}
			if ((dirtyFlags & 851968) != 0) {
					ObservableField<String> bitrateValueField = null;
					if (Filter != null) {
						// read filter.bitrateValue
						bitrateValueField = Filter.getBitrateValue();
					}
					updateRegistration(16, bitrateValueField);
					if (bitrateValueField != null) {
						bitrateValue = bitrateValueField.get();
					}
			}
			// Slot 17, flag4Value, mask 917504 = 131072 + 786432.
			if ((dirtyFlags & 917504) != 0) {
					ObservableBoolean flag4ValueField = null;
					if (Filter != null) {
						// read filter.flag4Value
						flag4ValueField = Filter.getFlag4Value();
					}
					updateRegistration(17, flag4ValueField);
					if (flag4ValueField != null) {
						flag4Value = flag4ValueField.get();
					}
			}
		}

		// Each write block uses exactly the mask of the read section that filled its values. If a
		// block ran without that read, it would push the default false, 0 or null into the view.
		// Here flag3Enabled sets optionOne's checked state, optionTwelve's enabled state and
		// rowLayout5's background together.
		if ((dirtyFlags & 786434) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.optionOne, flag3Enabled);
			this.optionTwelve.setEnabled(flag3Enabled);
			ViewBindingAdapter.setBackground(this.rowLayout5, Converters.convertColorToDrawable(rowLayout5Color));
		}
		// Only bit 19 reaches this block, so setFilter does not reattach listeners. Listener ids
		// cross the option numbers, yet each matches the property its box shows: optionOne gets
		// checkListener9, whose case 9 calls setFlag3Enabled, the same flag that sets optionOne's
		// checked state.
		if ((dirtyFlags & 524288) != 0) {
			CompoundButtonBindingAdapter.setListeners(this.optionOne, this.checkListener9, null);
			CompoundButtonBindingAdapter.setListeners(this.optionTwo, this.checkListener4, null);
			CompoundButtonBindingAdapter.setListeners(this.optionThree, this.checkListener1, null);
			CompoundButtonBindingAdapter.setListeners(this.optionFour, this.checkListener3, null);
			CompoundButtonBindingAdapter.setListeners(this.optionFive, this.checkListener2, null);
			CompoundButtonBindingAdapter.setListeners(this.optionSix, this.checkListener8, null);
			CompoundButtonBindingAdapter.setListeners(this.optionSeven, this.checkListener7, null);
			CompoundButtonBindingAdapter.setListeners(this.optionEight, this.checkListener6, null);
			CompoundButtonBindingAdapter.setListeners(this.optionNine, this.checkListener5, null);
			CompoundButtonBindingAdapter.setListeners(this.optionTen, this.checkListener13, null);
			CompoundButtonBindingAdapter.setListeners(this.optionEleven, this.checkListener11, null);
			CompoundButtonBindingAdapter.setListeners(this.optionTwelve, this.checkListener10, null);
			CompoundButtonBindingAdapter.setListeners(this.optionThirteen, this.checkListener14, null);
			CompoundButtonBindingAdapter.setListeners(this.optionFourteen, this.checkListener12, null);
			// Only the after-change slot is filled, with the inverse listener, so every edit in
			// bitrateInput is written straight into bitrateValue.
			TextViewBindingAdapter.setTextWatcher(this.bitrateInput, null, null, null, bitrateTextListener);
			this.actionButton.setOnClickListener(this.clickListener);
			// The width, height and frame-rate inputs are wired the same way, each to its own
			// inverse listener.
			TextViewBindingAdapter.setTextWatcher(this.widthInput, null, null, null, widthTextListener);
			TextViewBindingAdapter.setTextWatcher(this.heightInput, null, null, null, heightTextListener);
			TextViewBindingAdapter.setTextWatcher(this.frameRateInput, null, null, null, frameRateTextListener);
		}
		// bitrateEnabled both checks optionTwo and enables bitrateInput. Turning it off disables
		// the input but does not touch its text, which changes only when bit 16 is set.
		if ((dirtyFlags & 802816) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.optionTwo, bitrateEnabled);
			ViewBindingAdapter.setBackground(this.rowLayout2, Converters.convertColorToDrawable(rowLayout2Color));
			this.bitrateInput.setEnabled(bitrateEnabled);
		}
		// widthEnabled drives optionThree, rowLayout1 and widthInput.
		if ((dirtyFlags & 788480) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.optionThree, widthEnabled);
			ViewBindingAdapter.setBackground(this.rowLayout1, Converters.convertColorToDrawable(rowLayout1Color));
			this.widthInput.setEnabled(widthEnabled);
		}
		// frameRateEnabled drives optionFour, rowLayout9 and frameRateInput.
		if ((dirtyFlags & 786448) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.optionFour, frameRateEnabled);
			ViewBindingAdapter.setBackground(this.rowLayout9, Converters.convertColorToDrawable(rowLayout9Color));
			this.frameRateInput.setEnabled(frameRateEnabled);
		}
		// heightEnabled drives optionFive, rowLayout8 and heightInput.
		if ((dirtyFlags & 786560) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.optionFive, heightEnabled);
			ViewBindingAdapter.setBackground(this.rowLayout8, Converters.convertColorToDrawable(rowLayout8Color));
			this.heightInput.setEnabled(heightEnabled);
		}
		// Enable flag and value are split across two boxes: flag2Enabled checks optionSeven and
		// enables optionSix, while optionSix's checked state comes from flag2Value in the next
		// block.
		if ((dirtyFlags & 786433) != 0) {
			this.optionSix.setEnabled(flag2Enabled);
			CompoundButtonBindingAdapter.setChecked(this.optionSeven, flag2Enabled);
			ViewBindingAdapter.setBackground(this.rowLayout4, Converters.convertColorToDrawable(rowLayout4Color));
		}
		if ((dirtyFlags & 790528) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.optionSix, flag2Value);
		}
		// Same split for flag1: optionNine shows flag1Enabled and gates optionEight, and
		// optionEight's checked state comes from flag1Value.
		if ((dirtyFlags & 819200) != 0) {
			this.optionEight.setEnabled(flag1Enabled);
			CompoundButtonBindingAdapter.setChecked(this.optionNine, flag1Enabled);
			ViewBindingAdapter.setBackground(this.rowLayout3, Converters.convertColorToDrawable(rowLayout3Color));
		}
		if ((dirtyFlags & 786436) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.optionEight, flag1Value);
		}
		// Same split for flag5: optionTen shows flag5Enabled and gates optionThirteen, and
		// optionThirteen's checked state comes from flag5Value.
		if ((dirtyFlags & 786440) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.optionTen, flag5Enabled);
			this.optionThirteen.setEnabled(flag5Enabled);
			ViewBindingAdapter.setBackground(this.rowLayout7, Converters.convertColorToDrawable(rowLayout7Color));
		}
		// Same split for flag4: optionEleven shows flag4Enabled and gates optionFourteen, and
		// optionFourteen's checked state comes from flag4Value.
		if ((dirtyFlags & 786464) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.optionEleven, flag4Enabled);
			this.optionFourteen.setEnabled(flag4Enabled);
			ViewBindingAdapter.setBackground(this.rowLayout6, Converters.convertColorToDrawable(rowLayout6Color));
		}
		// optionTwelve's enabled state was already set from flag3Enabled in the first write block.
		if ((dirtyFlags & 794624) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.optionTwelve, flag3Value);
		}
		if ((dirtyFlags & 786688) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.optionThirteen, flag5Value);
		}
		if ((dirtyFlags & 917504) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.optionFourteen, flag4Value);
		}
		// TextViewBindingAdapter.setText leaves the field untouched when the text already matches.
		// Echoing back a value the user just typed therefore does not loop through bitrateTextListener.
		if ((dirtyFlags & 851968) != 0) {
			TextViewBindingAdapter.setText(this.bitrateInput, bitrateValue);
		}
		// Width, height and frame-rate text follow the same rule as bitrate, each under its own
		// slot bit.
		if ((dirtyFlags & 786496) != 0) {
			TextViewBindingAdapter.setText(this.widthInput, widthValue);
		}
		if ((dirtyFlags & 787456) != 0) {
			TextViewBindingAdapter.setText(this.heightInput, heightValue);
		}
		if ((dirtyFlags & 786944) != 0) {
			TextViewBindingAdapter.setText(this.frameRateInput, frameRateValue);
		}
	}

	/**
	 * Forward path for the fourteen check boxes: sourceId picks the setter and isChecked is passed
	 * through unchanged. Nothing happens while filter is null or for an id with no case. The boxes
	 * show the result on a later pass only if the setter changes an observable that
	 * executeBindings registered.
	 */
	@Override
	public final void onItemCheckedChange(int sourceId, CompoundButton button, boolean isChecked) {
		switch (sourceId) {
		// Id 1 comes from optionThree, whose checked state shows widthEnabled.
		case 1: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setWidthEnabled(isChecked);
			}
			break;
		}
		// Id 2 comes from optionFive, which shows heightEnabled.
		case 2: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setHeightEnabled(isChecked);
			}
			break;
		}
		// Id 3 comes from optionFour, which shows frameRateEnabled.
		case 3: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setFrameRateEnabled(isChecked);
			}
			break;
		}
		// Id 4 comes from optionTwo, which shows bitrateEnabled.
		case 4: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setBitrateEnabled(isChecked);
			}
			break;
		}
		// Id 5 comes from optionNine, which shows flag1Enabled.
		case 5: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setFlag1Enabled(isChecked);
			}
			break;
		}
		// Id 6 comes from optionEight, which shows flag1Value.
		case 6: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setFlag1Value(isChecked);
			}
			break;
		}
		// Id 7 comes from optionSeven, which shows flag2Enabled.
		case 7: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setFlag2Enabled(isChecked);
			}
			break;
		}
		// Id 8 comes from optionSix, which shows flag2Value.
		case 8: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setFlag2Value(isChecked);
			}
			break;
		}
		// Id 9 comes from optionOne, which shows flag3Enabled.
		case 9: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setFlag3Enabled(isChecked);
			}
			break;
		}
		// Id 10 comes from optionTwelve, which shows flag3Value.
		case 10: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setFlag3Value(isChecked);
			}
			break;
		}
		// Id 11 comes from optionEleven, which shows flag4Enabled.
		case 11: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setFlag4Enabled(isChecked);
			}
			break;
		}
		// Id 12 comes from optionFourteen, which shows flag4Value.
		case 12: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setFlag4Value(isChecked);
			}
			break;
		}
		// Id 13 comes from optionTen, which shows flag5Enabled.
		case 13: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setFlag5Enabled(isChecked);
			}
			break;
		}
		// Id 14 comes from optionThirteen, which shows flag5Value.
		case 14: {
			// localize variables for thread safety
			boolean hasFilter = false;
			SdpFmtpViewModel filter = this.filter;
			hasFilter = (filter) != (null);

			if (hasFilter) {
				filter.setFlag5Value(isChecked);
			}
			break;
		}
		}
	}

	/**
	 * The only ClickListener built here is the one set on actionButton, so neither sourceId nor
	 * view is checked. With a filter set, a click calls applyChanges; otherwise the click does
	 * nothing.
	 */
	@Override
	public final void onClick(int sourceId, View view) {
		// localize variables for thread safety
		boolean hasFilter = false;
		SdpFmtpViewModel filter = this.filter;

		hasFilter = (filter) != (null);
		if (hasFilter) {
			filter.applyChanges();
		}
	}
}
