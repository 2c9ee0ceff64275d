/*
 * Turns a layout's root view into its typed binding object and answers the reverse lookups that
 * the data binding runtime asks for. layoutIndexById translates a layout resource id into an index
 * from 1 to 85. getDataBinder splits that index into groups of 50, and the matching group method
 * checks the view's tag before it constructs the binding for that index. getLayoutId maps a tag
 * string back to a resource id through LayoutIdMap, and convertBrIdToString turns a property id
 * into its name through BrNameMap. The tables and the switches share one numbering and one set of
 * tag strings, so they must change together.
 */
package com.welvalia.welvalia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.resources.LayoutRes;

import app.databinding.AccountBinding2;
import app.databinding.AccountBindingImpl;
import app.databinding.AvatarLoadingBinding;
import app.databinding.CallBundleBinding;
import app.databinding.CallBundleBinding4;
import app.databinding.CallHistoryItemBinding;
import app.databinding.ChatComposerBindingImpl;
import app.databinding.ChatHeaderBinding;
import app.databinding.ChatInputBinding2;
import app.databinding.ChatInputBindingImpl;
import app.databinding.ChatItemBinding2;
import app.databinding.ChatListBindingImpl;
import app.databinding.ChatRegistrationBindingImpl;
import app.databinding.ChoiceItemBinding;
import app.databinding.CountBadgeBinding;
import app.databinding.CountryBundleBinding;
import app.databinding.CountryDetailBinding;
import app.databinding.CountryItemBinding;
import app.databinding.CountryItemBinding2;
import app.databinding.CountryItemBindingImpl;
import app.databinding.CountryListBindingImpl;
import app.databinding.CreditItemBinding2;
import app.databinding.DiscountCodeBinding2;
import app.databinding.DiscountCodeBindingImpl;
import app.databinding.EsimActivationBindingImpl;
import app.databinding.EsimActivationBinding3;
import app.databinding.EsimBundleBinding;
import app.databinding.EsimBundleBinding3;
import app.databinding.EsimBundleBindingImpl;
import app.databinding.EsimStatusBindingImpl;
import app.databinding.ExpandableSectionBinding;
import app.databinding.FragmentEsimDirectInstallBinding;
import app.databinding.FragmentVirtualNumberBinding;
import app.databinding.ImageCardBinding;
import app.databinding.IncomingMessageBinding2;
import app.databinding.LabelBinding;
import app.databinding.LabelBinding2;
import app.databinding.LanguageItemBinding;
import app.databinding.LanguageItemBinding2;
import app.databinding.LoadingCardBinding;
import app.databinding.LoadingListBinding;
import app.databinding.LoadingListBinding2;
import app.databinding.LoadingListBinding3;
import app.databinding.LoadingStateBindingImpl;
import app.databinding.MessageItemBinding;
import app.databinding.OptionsBinding;
import app.databinding.PhoneContactBinding;
import app.databinding.PhoneDetailsBinding;
import app.databinding.PhoneNumberCardBindingImpl;
import app.databinding.PhoneNumberDetailBindingImpl;
import app.databinding.PlansListBinding;
import app.databinding.ProductDataBinding2;
import app.databinding.ProductDataBindingImpl;
import app.databinding.ProfileHeaderBinding2;
import app.databinding.ProgressListBinding;
import app.databinding.ProgressListBinding2;
import app.databinding.RadioCardBinding;
import app.databinding.RateBundleBinding2;
import app.databinding.RateItemBinding2;
import app.databinding.RecentContactBinding;
import app.databinding.RecentItemBinding2;
import app.databinding.RecentItemBinding4;
import app.databinding.RecentsBinding;
import app.databinding.RecyclerLoadingBindingImpl;
import app.databinding.RentPhoneNumberBindingImpl;
import app.databinding.RentPhoneNumberBinding3;
import app.databinding.ScrollInfoBinding;
import app.databinding.SettingsBinding;
import app.databinding.SimBundleItemBinding;
import app.databinding.SingleTextBindingImpl;
import app.databinding.SmsBundleCardBinding;
import app.databinding.SmsPlanBinding;
import app.databinding.SmsPlanItemBinding;
import app.databinding.StringBinding;
import app.databinding.StringItemBinding;
import app.databinding.TariffBinding2;
import app.databinding.TariffsBundleBinding;
import app.databinding.TariffsListBinding;
import app.databinding.TextItemBinding;
import app.databinding.TitleBinding2;
import app.databinding.TitleInputBinding;
import app.databinding.VerificationFormBinding;
import app.databinding.VirtualSimBinding;
import app.databinding.ProductDataItemBinding2;
import app.databinding.VirtualSimRenewalBinding;

/**
 * Subclass of the library's DataBinderMapper that covers 85 layouts. It holds no instance state:
 * every lookup goes through static tables, so results depend only on the arguments and on the
 * views' tags. A layout it does not know resolves to 0 or null rather than to an exception, so a
 * caller can tell "not handled here" apart from a known layout with a bad tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to the index used by the switch statements. The static block below
   * fills it once with the values 1 through 85. SparseIntArray.get returns 0 for an id that was
   * never put, so 0 means "not one of these layouts" and no real entry may use it.
   */
  private static final SparseIntArray layoutIndexById;

  /**
   * Builds the binding for indexes 1 to 50. Each case compares the view's tag with the one tag
   * string accepted for that layout. A match constructs the binding class from the given component
   * and view. A mismatch throws IllegalArgumentException, naming the layout and echoing the tag
   * received. An index outside 1 to 50 falls past the switch and yields null.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent bindingComponent, View view, int layoutIndex, Object tag) {
    // No case falls through, because every case ends in return or throw. Each case number must
    // equal the value put into layoutIndexById for the same layout, since that value is what
    // selects the case.
    switch(layoutIndex) {
      // Case 1 is the lowest index. There is no case 0, because 0 is the not-found value of
      // layoutIndexById and never reaches this method.
      case 1: {
        // The string literal is the receiver of equals, so the comparison accepts a tag of any
        // type. A null or non-String tag simply fails to match and reaches the throw below,
        // instead of raising NullPointerException here. The literal must match the key for the
        // same layout in LayoutIdMap exactly, including the trailing _0.
        if ("layout/activity_call_0".equals(tag)) {
          return new SettingsBinding(bindingComponent, view);
        }
        // A mismatched tag means the view was not inflated from the layout whose resource id the
        // caller passed, or its tag was replaced. The message uses string concatenation, so a tag
        // object appears through its toString and a null tag appears as null.
        throw new IllegalArgumentException("The tag for activity_call is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/dialog_call_0".equals(tag)) {
          return new PlansListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_call is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/dialog_calltype_0".equals(tag)) {
          return new CallHistoryItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_calltype is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/dialog_language_0".equals(tag)) {
          return new LoadingCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_language is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/dialog_opus_codec_0".equals(tag)) {
          return new OptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_opus_codec is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/dialog_rate_call_0".equals(tag)) {
          return new VerificationFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rate_call is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/dialog_source_number_0".equals(tag)) {
          return new LoadingListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_source_number is invalid. Received: " + tag);
      }
      case 8: {
        // Example: LayoutRes.fragment_account is stored at index 8, so a view tagged
        // layout/fragment_account_0 yields an AccountBinding2 here. The same view passed with
        // another layout's id lands in a different case and throws there.
        if ("layout/fragment_account_0".equals(tag)) {
          return new AccountBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/fragment_call_bundles_list_0".equals(tag)) {
          return new LoadingListBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_bundles_list is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/fragment_calls_plan_settings_0".equals(tag)) {
          return new CallBundleBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calls_plan_settings is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/fragment_chat_0".equals(tag)) {
          return new ChatListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/fragment_contact_recents_0".equals(tag)) {
          return new RecentContactBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_recents is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/fragment_email_verification_0".equals(tag)) {
          return new ExpandableSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_verification is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/fragment_esim_0".equals(tag)) {
          return new CountryItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_esim is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/fragment_esim_direct_install_0".equals(tag)) {
          return new FragmentEsimDirectInstallBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_esim_direct_install is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/fragment_esim_install_0".equals(tag)) {
          return new EsimStatusBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_esim_install is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/fragment_esim_list_0".equals(tag)) {
          return new ProgressListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_esim_list is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/fragment_esim_old_0".equals(tag)) {
          return new CountryItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_esim_old is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/fragment_esim_plan_settings_0".equals(tag)) {
          return new EsimActivationBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_esim_plan_settings is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/fragment_esim_qr_0".equals(tag)) {
          return new ScrollInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_esim_qr is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/fragment_esim_topup_0".equals(tag)) {
          return new EsimBundleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_esim_topup is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/fragment_get_started_0".equals(tag)) {
          return new LanguageItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_get_started is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/fragment_global_topup_0".equals(tag)) {
          return new LoadingStateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_global_topup is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/fragment_login_email_0".equals(tag)) {
          return new ChatComposerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_email is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/fragment_login_number_0".equals(tag)) {
          return new ChatRegistrationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_number is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/fragment_messages_0".equals(tag)) {
          return new ChatHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_messages is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/fragment_new_massage_0".equals(tag)) {
          return new PhoneContactBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_massage is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/fragment_rates_0".equals(tag)) {
          return new TariffsListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rates is invalid. Received: " + tag);
      }
      case 29: {
        // fragment_rates2 is a separate layout from fragment_rates at index 28. Its tag string and
        // resource id both differ, so each has its own case and binding class.
        if ("layout/fragment_rates2_0".equals(tag)) {
          return new AccountBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rates2 is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/fragment_recents_0".equals(tag)) {
          return new RecentsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recents is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/fragment_register_0".equals(tag)) {
          return new ChatInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
      }
      case 32: {
        // Tags are matched exactly with String.equals. layout/fragment_register_0, the tag at
        // index 31, is a different string, so a view carrying it never matches here even though
        // the two names share a prefix.
        if ("layout/fragment_register_with_email_0".equals(tag)) {
          return new ChatInputBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_with_email is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/fragment_sms_0".equals(tag)) {
          return new AvatarLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sms is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/fragment_sms_list_0".equals(tag)) {
          return new RecyclerLoadingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sms_list is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/fragment_sms_plan_settings_0".equals(tag)) {
          return new SmsPlanItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sms_plan_settings is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/fragment_store_0".equals(tag)) {
          return new DiscountCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_store is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/fragment_topup2_0".equals(tag)) {
          return new CountryDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_topup2 is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/fragment_user_number_0".equals(tag)) {
          return new ProfileHeaderBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_number is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/fragment_verification_0".equals(tag)) {
          return new PhoneDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verification is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/fragment_virtual_number_0".equals(tag)) {
          return new FragmentVirtualNumberBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_virtual_number is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/fragment_virtual_number_plan_settings_0".equals(tag)) {
          return new PhoneNumberDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_virtual_number_plan_settings is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/fragment_virtual_numbers_0".equals(tag)) {
          return new ProgressListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_virtual_numbers is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/fragment_virtual_sim_settings_0".equals(tag)) {
          return new VirtualSimRenewalBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_virtual_sim_settings is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/fragment_vsim_0".equals(tag)) {
          return new CountryListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vsim is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/fragment_vsim_list_0".equals(tag)) {
          return new LoadingListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vsim_list is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/item_active_plans_0".equals(tag)) {
          return new TitleBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_active_plans is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/item_bundle_2_0".equals(tag)) {
          return new CountryBundleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bundle_2 is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/item_bundle_country_0".equals(tag)) {
          return new CountBadgeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bundle_country is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/item_call_bundle_0".equals(tag)) {
          return new RateBundleBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_call_bundle is invalid. Received: " + tag);
      }
      case 50: {
        // Index 50 is the last one handled in this group. (50 - 1) / 50 is 0 in integer division,
        // so getDataBinder still routes it here, while index 51 moves to createBindingGroupTwo.
        if ("layout/item_chat_0".equals(tag)) {
          return new ChatItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutIndex matches no case. getDataBinder avoids this by computing the
    // group from the index. A null here means no binding is created, rather than an error.
    return null;
  }

  /**
   * Second half of the dispatch, for indexes 51 to 85, with the same contract as
   * createBindingGroupOne. A matching tag constructs the binding, a different tag throws
   * IllegalArgumentException, and an index with no case returns null. New indexes up to 100 belong
   * in this switch. Index 101 would give group index 2, for which getDataBinder has no branch and
   * returns null.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent bindingComponent,
      View view, int layoutIndex, Object tag) {
    switch (layoutIndex) {
      // First case of this group. Its number must stay in step with the put for
      // LayoutRes.item_contact_recent in the static block. If the two differ, the view is checked
      // against the wrong tag and construction throws.
      case 51: {
        if ("layout/item_contact_recent_0".equals(tag)) {
          return new RecentItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_contact_recent is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/item_credit_0".equals(tag)) {
          return new CreditItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_credit is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/item_discount_code_0".equals(tag)) {
          return new DiscountCodeBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_discount_code is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/item_discount_offer_0".equals(tag)) {
          return new PhoneNumberCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_discount_offer is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/item_esim_0".equals(tag)) {
          return new EsimBundleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_esim is invalid. Received: " + tag);
      }
      case 56: {
        // item_esim and item_esim_bundle sit at neighbouring indexes 55 and 56 and have distinct
        // binding classes. A view from one layout passed with the other's id fails the equals test
        // and throws.
        if ("layout/item_esim_bundle_0".equals(tag)) {
          return new EsimBundleBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_esim_bundle is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/item_esim_data_0".equals(tag)) {
          return new EsimActivationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_esim_data is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/item_esims_0".equals(tag)) {
          return new StringBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_esims is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/item_global_topup_0".equals(tag)) {
          return new ImageCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_global_topup is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/item_go_to_store_0".equals(tag)) {
          return new RentPhoneNumberBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_go_to_store is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/item_international_calls_0".equals(tag)) {
          return new StringItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_international_calls is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/item_language_0".equals(tag)) {
          return new LanguageItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/item_message_0".equals(tag)) {
          return new IncomingMessageBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/item_no_active_plans_0".equals(tag)) {
          return new LabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_no_active_plans is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/item_outgoing_message_0".equals(tag)) {
          return new MessageItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_outgoing_message is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/item_pending_bundle_0".equals(tag)) {
          return new CallBundleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pending_bundle is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/item_pending_plans_0".equals(tag)) {
          return new SingleTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pending_plans is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/item_rate2_0".equals(tag)) {
          return new RateItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_rate2 is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/item_recent_0".equals(tag)) {
          return new RecentItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_recent is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/item_rent_number_0".equals(tag)) {
          return new RentPhoneNumberBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_rent_number is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/item_sms_0".equals(tag)) {
          return new SmsBundleCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sms is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/item_sms_bundle_0".equals(tag)) {
          return new SmsPlanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sms_bundle is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/item_smses_0".equals(tag)) {
          return new TextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_smses is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/item_source_number_0".equals(tag)) {
          return new CountryItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_source_number is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/item_tariff_0".equals(tag)) {
          return new TariffBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_tariff is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/item_topup_0".equals(tag)) {
          return new RadioCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_topup is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/item_virtual_number_topup_0".equals(tag)) {
          return new ChoiceItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_virtual_number_topup is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/item_virtual_numbers_0".equals(tag)) {
          return new LabelBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_virtual_numbers is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/item_virtual_sim_0".equals(tag)) {
          return new VirtualSimBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_virtual_sim is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/item_virtual_sim_bundle_0".equals(tag)) {
          return new SimBundleItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_virtual_sim_bundle is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/item_virtual_sim_bundle_product_0".equals(tag)) {
          return new ProductDataItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_virtual_sim_bundle_product is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/item_virtual_sim_product_0".equals(tag)) {
          return new ProductDataBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_virtual_sim_product is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/item_virtual_sim_settings_product_0".equals(tag)) {
          return new ProductDataBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_virtual_sim_settings_product is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/item_vsims_0".equals(tag)) {
          return new TitleInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_vsims is invalid. Received: " + tag);
      }
      case 85: {
        // Index 85 is the highest value in layoutIndexById. (85 - 1) / 50 gives 1, so it lands
        // here. The expected tag is the same key LayoutIdMap uses for LayoutRes.view_tariffs.
        if ("layout/view_tariffs_0".equals(tag)) {
          return new TariffsBundleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_tariffs is invalid. Received: " + tag);
      }
    }
    // Null for an index with no case here, matching the other group's behaviour.
    return null;
  }

  /**
   * Returns the other mappers to be consulted alongside this one. Each call builds a new list
   * holding a single entry: the mapper from the androidx data binding base adapters library. The
   * list is sized 1 so it never grows.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance is created on each call; this class caches nothing.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a numeric property id into its name. The lookup goes through the nested BrNameMap
   * holder, so that table is built the first time this method runs, not when this class loads.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so any id outside 0 to 25,
    // negatives included, comes back as null instead of throwing. Example: 16 gives model; 26
    // gives null.
    return BrNameMap.brNameById.get(localId);
  }

  /**
   * Creates the binding for a single root view inflated from layoutRes. It returns null when the
   * id is not one of these layouts. It throws RuntimeException when the layout is known but the
   * view carries no tag. Otherwise it returns whatever the group method returns: a binding, or an
   * IllegalArgumentException for a tag that names a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutRes) {
    // Translates the resource id to its index. An unknown id reads as 0 because SparseIntArray.get
    // defaults to 0.
    int localizedLayoutIndex = layoutIndexById.get(layoutRes);
    // Indexes start at 1, so this test separates known layouts from unknown ones. An unknown id
    // skips straight to the null return without reading the view's tag.
    if(localizedLayoutIndex > 0) {
      // The tag is read once and passed down, so the group method compares the same object it
      // reports in any error.
      final Object tag = view.getTag();
      // Checked here so that a view without a tag fails with a message about the missing tag.
      // Otherwise it would reach a case's equals test and be reported as carrying the wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layout indices are dispatched in groups of 50
      int groupIndex = (localizedLayoutIndex - 1) / 50;
      // Worked values: index 1 gives (1 - 1) / 50 = 0, index 50 gives 49 / 50 = 0, index 51 gives
      // 50 / 50 = 1, and index 85 gives 84 / 50 = 1. Subtracting 1 first keeps index 50 in the
      // first group; dividing the raw index would send it to the second.
      if(groupIndex == 0) {
        return createBindingGroupOne(bindingComponent, view, localizedLayoutIndex, tag);
      }
      // With indexes capped at 85, the group index is never above 1, so these two branches cover
      // every value in layoutIndexById.
      if(groupIndex == 1) {
        return createBindingGroupTwo(bindingComponent, view, localizedLayoutIndex, tag);
      }
    }
    // Reached for an unknown layout id, and for any group index above 1, which no current entry
    // produces.
    return null;
  }

  /**
   * Looks up the resource id for a layout tag string. It returns 0 for a null tag or for a string
   * not in the table, so callers can treat 0 as not found. Example: layout/item_chat_0 gives
   * LayoutRes.item_chat, which layoutIndexById maps to 50, and that routes to ChatItemBinding2 in
   * the first group.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap permits a null key, so a null tag would simply miss the lookup. Returning early also
    // avoids triggering the first load of LayoutIdMap for a lookup that cannot succeed.
    if (tag == null) {
      return 0;
    }
    // The first access to LayoutIdMap runs its static block, so the 85-entry table is filled on
    // the first non-null call of this method.
    Integer tmpVal = LayoutIdMap.layoutIdByTag.get(tag);
    // The Integer is tested before unboxing, because unboxing the null returned for a missing key
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose root is several views. It returns null when the array is null or
   * empty, and when the id is unknown. It throws RuntimeException if the id is known but the first
   * view has no tag. For a known id with a tagged first view it still returns null: no binding is
   * constructed on any path of this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutRes) {
    // Guards the views[0] read below, which would otherwise throw ArrayIndexOutOfBoundsException
    // on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method, with 0 for an unknown id.
    int localizedLayoutIndex = layoutIndexById.get(layoutRes);
    if(localizedLayoutIndex > 0) {
      // Only the first view's tag is examined; the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null.
    return null;
  }

  static {
    // Runs once when the class is initialised, before any method can read the table. Capacity 85
    // equals the number of puts that follow. Each value must be unique, lie between 1 and 85, and
    // equal the case number that constructs that layout's binding.
    layoutIndexById = new SparseIntArray(85);
    // Entries are listed in ascending index order, the same order as the cases, which makes a
    // missing or repeated number easy to spot. SparseIntArray keeps its keys sorted, so the order
    // of the puts does not affect lookups.
    layoutIndexById.put(LayoutRes.activity_call, 1);
    layoutIndexById.put(LayoutRes.dialog_call, 2);
    layoutIndexById.put(LayoutRes.dialog_calltype, 3);
    layoutIndexById.put(LayoutRes.dialog_language, 4);
    layoutIndexById.put(LayoutRes.dialog_opus_codec, 5);
    layoutIndexById.put(LayoutRes.dialog_rate_call, 6);
    layoutIndexById.put(LayoutRes.dialog_source_number, 7);
    layoutIndexById.put(LayoutRes.fragment_account, 8);
    layoutIndexById.put(LayoutRes.fragment_call_bundles_list, 9);
    layoutIndexById.put(LayoutRes.fragment_calls_plan_settings, 10);
    layoutIndexById.put(LayoutRes.fragment_chat, 11);
    layoutIndexById.put(LayoutRes.fragment_contact_recents, 12);
    layoutIndexById.put(LayoutRes.fragment_email_verification, 13);
    layoutIndexById.put(LayoutRes.fragment_esim, 14);
    layoutIndexById.put(LayoutRes.fragment_esim_direct_install, 15);
    layoutIndexById.put(LayoutRes.fragment_esim_install, 16);
    layoutIndexById.put(LayoutRes.fragment_esim_list, 17);
    layoutIndexById.put(LayoutRes.fragment_esim_old, 18);
    layoutIndexById.put(LayoutRes.fragment_esim_plan_settings, 19);
    layoutIndexById.put(LayoutRes.fragment_esim_qr, 20);
    layoutIndexById.put(LayoutRes.fragment_esim_topup, 21);
    layoutIndexById.put(LayoutRes.fragment_get_started, 22);
    layoutIndexById.put(LayoutRes.fragment_global_topup, 23);
    layoutIndexById.put(LayoutRes.fragment_login_email, 24);
    layoutIndexById.put(LayoutRes.fragment_login_number, 25);
    layoutIndexById.put(LayoutRes.fragment_messages, 26);
    layoutIndexById.put(LayoutRes.fragment_new_massage, 27);
    layoutIndexById.put(LayoutRes.fragment_rates, 28);
    layoutIndexById.put(LayoutRes.fragment_rates2, 29);
    layoutIndexById.put(LayoutRes.fragment_recents, 30);
    layoutIndexById.put(LayoutRes.fragment_register, 31);
    layoutIndexById.put(LayoutRes.fragment_register_with_email, 32);
    layoutIndexById.put(LayoutRes.fragment_sms, 33);
    layoutIndexById.put(LayoutRes.fragment_sms_list, 34);
    layoutIndexById.put(LayoutRes.fragment_sms_plan_settings, 35);
    layoutIndexById.put(LayoutRes.fragment_store, 36);
    layoutIndexById.put(LayoutRes.fragment_topup2, 37);
    layoutIndexById.put(LayoutRes.fragment_user_number, 38);
    layoutIndexById.put(LayoutRes.fragment_verification, 39);
    layoutIndexById.put(LayoutRes.fragment_virtual_number, 40);
    layoutIndexById.put(LayoutRes.fragment_virtual_number_plan_settings, 41);
    layoutIndexById.put(LayoutRes.fragment_virtual_numbers, 42);
    layoutIndexById.put(LayoutRes.fragment_virtual_sim_settings, 43);
    layoutIndexById.put(LayoutRes.fragment_vsim, 44);
    layoutIndexById.put(LayoutRes.fragment_vsim_list, 45);
    layoutIndexById.put(LayoutRes.item_active_plans, 46);
    layoutIndexById.put(LayoutRes.item_bundle_2, 47);
    layoutIndexById.put(LayoutRes.item_bundle_country, 48);
    layoutIndexById.put(LayoutRes.item_call_bundle, 49);
    // Index 50 closes the first group. Every entry from the next line on is handled by
    // createBindingGroupTwo.
    layoutIndexById.put(LayoutRes.item_chat, 50);
    layoutIndexById.put(LayoutRes.item_contact_recent, 51);
    layoutIndexById.put(LayoutRes.item_credit, 52);
    layoutIndexById.put(LayoutRes.item_discount_code, 53);
    layoutIndexById.put(LayoutRes.item_discount_offer, 54);
    layoutIndexById.put(LayoutRes.item_esim, 55);
    layoutIndexById.put(LayoutRes.item_esim_bundle, 56);
    layoutIndexById.put(LayoutRes.item_esim_data, 57);
    layoutIndexById.put(LayoutRes.item_esims, 58);
    layoutIndexById.put(LayoutRes.item_global_topup, 59);
    layoutIndexById.put(LayoutRes.item_go_to_store, 60);
    layoutIndexById.put(LayoutRes.item_international_calls, 61);
    layoutIndexById.put(LayoutRes.item_language, 62);
    layoutIndexById.put(LayoutRes.item_message, 63);
    layoutIndexById.put(LayoutRes.item_no_active_plans, 64);
    layoutIndexById.put(LayoutRes.item_outgoing_message, 65);
    layoutIndexById.put(LayoutRes.item_pending_bundle, 66);
    layoutIndexById.put(LayoutRes.item_pending_plans, 67);
    layoutIndexById.put(LayoutRes.item_rate2, 68);
    layoutIndexById.put(LayoutRes.item_recent, 69);
    layoutIndexById.put(LayoutRes.item_rent_number, 70);
    layoutIndexById.put(LayoutRes.item_sms, 71);
    layoutIndexById.put(LayoutRes.item_sms_bundle, 72);
    layoutIndexById.put(LayoutRes.item_smses, 73);
    layoutIndexById.put(LayoutRes.item_source_number, 74);
    layoutIndexById.put(LayoutRes.item_tariff, 75);
    layoutIndexById.put(LayoutRes.item_topup, 76);
    layoutIndexById.put(LayoutRes.item_virtual_number_topup, 77);
    layoutIndexById.put(LayoutRes.item_virtual_numbers, 78);
    layoutIndexById.put(LayoutRes.item_virtual_sim, 79);
    layoutIndexById.put(LayoutRes.item_virtual_sim_bundle, 80);
    layoutIndexById.put(LayoutRes.item_virtual_sim_bundle_product, 81);
    layoutIndexById.put(LayoutRes.item_virtual_sim_product, 82);
    layoutIndexById.put(LayoutRes.item_virtual_sim_settings_product, 83);
    layoutIndexById.put(LayoutRes.item_vsims, 84);
    // Highest index. A new layout would take 86 and needs a matching case in createBindingGroupTwo
    // and a tag entry in LayoutIdMap. Up to index 100, a new layout stays in group 1 under the
    // (index - 1) / 50 rule.
    layoutIndexById.put(LayoutRes.view_tariffs, 85);
  }

  /**
   * Holder for the table that maps property ids to names. As a nested static class, its static
   * block runs on the first access to brNameById rather than when the outer class loads. A process
   * that never calls convertBrIdToString never builds it.
   */
  private static class BrNameMap {
    static final SparseArray<String> brNameById;
    static {
      // Capacity 26 matches ids 0 through 25. The ids are contiguous, so the entry count is one
      // more than the highest id.
      brNameById = new SparseArray<String>(26);
      // Id 0 maps to _all. The remaining names follow in alphabetical order, with ids counting up
      // from 1.
      brNameById.put(0, "_all");
      brNameById.put(1, "account");
      brNameById.put(2, "chat");
      brNameById.put(3, "chatIconVisibility");
      brNameById.put(4, "code");
      brNameById.put(5, "country");
      brNameById.put(6, "data");
      brNameById.put(7, "discountPercents");
      brNameById.put(8, "error");
      brNameById.put(9, "esimUtil");
      brNameById.put(10, "installStatus");
      brNameById.put(11, "isAnswered");
      brNameById.put(12, "isIncoming");
      brNameById.put(13, "keypadVisible");
      brNameById.put(14, "language");
      brNameById.put(15, "message");
      brNameById.put(16, "model");
      brNameById.put(17, "number");
      brNameById.put(18, "progress");
      brNameById.put(19, "rate");
      brNameById.put(20, "recent");
      brNameById.put(21, "renewal");
      brNameById.put(22, "selectedBundle");
      brNameById.put(23, "service");
      brNameById.put(24, "title");
      // Highest id, 25. A new property name takes the next id, and raising the capacity above
      // keeps the array from growing while it is filled.
      brNameById.put(25, "viewModel");
    }
  }

  /**
   * Holder for the table that maps tag strings to resource ids, used by getLayoutId. Like
   * BrNameMap, it is filled on first access. Its keys are the same 85 strings the switch cases
   * accept, and its values are the same resource ids that key layoutIndexById. A tag can therefore
   * be followed through to a binding class.
   */
  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIdByTag;
    static {
      // Capacity 85 rounds up to a table of 128 buckets, with a resize threshold of 96 at the
      // default load factor. The 85 puts below therefore fit without rehashing.
      layoutIdByTag = new HashMap<String, Integer>(85);
      // Every key has the form layout/, then the layout name, then _0. A repeated key would
      // silently replace the earlier value rather than fail, so each key must stay unique.
      layoutIdByTag.put("layout/activity_call_0", LayoutRes.activity_call);
      layoutIdByTag.put("layout/dialog_call_0", LayoutRes.dialog_call);
      layoutIdByTag.put("layout/dialog_calltype_0", LayoutRes.dialog_calltype);
      layoutIdByTag.put("layout/dialog_language_0", LayoutRes.dialog_language);
      layoutIdByTag.put("layout/dialog_opus_codec_0", LayoutRes.dialog_opus_codec);
      layoutIdByTag.put("layout/dialog_rate_call_0", LayoutRes.dialog_rate_call);
      layoutIdByTag.put("layout/dialog_source_number_0", LayoutRes.dialog_source_number);
      layoutIdByTag.put("layout/fragment_account_0", LayoutRes.fragment_account);
      layoutIdByTag.put("layout/fragment_call_bundles_list_0", LayoutRes.fragment_call_bundles_list);
      layoutIdByTag.put("layout/fragment_calls_plan_settings_0", LayoutRes.fragment_calls_plan_settings);
      layoutIdByTag.put("layout/fragment_chat_0", LayoutRes.fragment_chat);
      layoutIdByTag.put("layout/fragment_contact_recents_0", LayoutRes.fragment_contact_recents);
      layoutIdByTag.put("layout/fragment_email_verification_0", LayoutRes.fragment_email_verification);
      layoutIdByTag.put("layout/fragment_esim_0", LayoutRes.fragment_esim);
      layoutIdByTag.put("layout/fragment_esim_direct_install_0", LayoutRes.fragment_esim_direct_install);
      layoutIdByTag.put("layout/fragment_esim_install_0", LayoutRes.fragment_esim_install);
      layoutIdByTag.put("layout/fragment_esim_list_0", LayoutRes.fragment_esim_list);
      layoutIdByTag.put("layout/fragment_esim_old_0", LayoutRes.fragment_esim_old);
      layoutIdByTag.put("layout/fragment_esim_plan_settings_0", LayoutRes.fragment_esim_plan_settings);
      layoutIdByTag.put("layout/fragment_esim_qr_0", LayoutRes.fragment_esim_qr);
      layoutIdByTag.put("layout/fragment_esim_topup_0", LayoutRes.fragment_esim_topup);
      layoutIdByTag.put("layout/fragment_get_started_0", LayoutRes.fragment_get_started);
      layoutIdByTag.put("layout/fragment_global_topup_0", LayoutRes.fragment_global_topup);
      layoutIdByTag.put("layout/fragment_login_email_0", LayoutRes.fragment_login_email);
      layoutIdByTag.put("layout/fragment_login_number_0", LayoutRes.fragment_login_number);
      layoutIdByTag.put("layout/fragment_messages_0", LayoutRes.fragment_messages);
      layoutIdByTag.put("layout/fragment_new_massage_0", LayoutRes.fragment_new_massage);
      layoutIdByTag.put("layout/fragment_rates_0", LayoutRes.fragment_rates);
      layoutIdByTag.put("layout/fragment_rates2_0", LayoutRes.fragment_rates2);
      layoutIdByTag.put("layout/fragment_recents_0", LayoutRes.fragment_recents);
      layoutIdByTag.put("layout/fragment_register_0", LayoutRes.fragment_register);
      layoutIdByTag.put("layout/fragment_register_with_email_0", LayoutRes.fragment_register_with_email);
      layoutIdByTag.put("layout/fragment_sms_0", LayoutRes.fragment_sms);
      layoutIdByTag.put("layout/fragment_sms_list_0", LayoutRes.fragment_sms_list);
      layoutIdByTag.put("layout/fragment_sms_plan_settings_0", LayoutRes.fragment_sms_plan_settings);
      layoutIdByTag.put("layout/fragment_store_0", LayoutRes.fragment_store);
      layoutIdByTag.put("layout/fragment_topup2_0", LayoutRes.fragment_topup2);
      layoutIdByTag.put("layout/fragment_user_number_0", LayoutRes.fragment_user_number);
      layoutIdByTag.put("layout/fragment_verification_0", LayoutRes.fragment_verification);
      layoutIdByTag.put("layout/fragment_virtual_number_0", LayoutRes.fragment_virtual_number);
      layoutIdByTag.put("layout/fragment_virtual_number_plan_settings_0", LayoutRes.fragment_virtual_number_plan_settings);
      layoutIdByTag.put("layout/fragment_virtual_numbers_0", LayoutRes.fragment_virtual_numbers);
      layoutIdByTag.put("layout/fragment_virtual_sim_settings_0", LayoutRes.fragment_virtual_sim_settings);
      layoutIdByTag.put("layout/fragment_vsim_0", LayoutRes.fragment_vsim);
      layoutIdByTag.put("layout/fragment_vsim_list_0", LayoutRes.fragment_vsim_list);
      layoutIdByTag.put("layout/item_active_plans_0", LayoutRes.item_active_plans);
      layoutIdByTag.put("layout/item_bundle_2_0", LayoutRes.item_bundle_2);
      layoutIdByTag.put("layout/item_bundle_country_0", LayoutRes.item_bundle_country);
      layoutIdByTag.put("layout/item_call_bundle_0", LayoutRes.item_call_bundle);
      layoutIdByTag.put("layout/item_chat_0", LayoutRes.item_chat);
      layoutIdByTag.put("layout/item_contact_recent_0", LayoutRes.item_contact_recent);
      layoutIdByTag.put("layout/item_credit_0", LayoutRes.item_credit);
      layoutIdByTag.put("layout/item_discount_code_0", LayoutRes.item_discount_code);
      layoutIdByTag.put("layout/item_discount_offer_0", LayoutRes.item_discount_offer);
      layoutIdByTag.put("layout/item_esim_0", LayoutRes.item_esim);
      layoutIdByTag.put("layout/item_esim_bundle_0", LayoutRes.item_esim_bundle);
      layoutIdByTag.put("layout/item_esim_data_0", LayoutRes.item_esim_data);
      layoutIdByTag.put("layout/item_esims_0", LayoutRes.item_esims);
      layoutIdByTag.put("layout/item_global_topup_0", LayoutRes.item_global_topup);
      layoutIdByTag.put("layout/item_go_to_store_0", LayoutRes.item_go_to_store);
      layoutIdByTag.put("layout/item_international_calls_0", LayoutRes.item_international_calls);
      layoutIdByTag.put("layout/item_language_0", LayoutRes.item_language);
      layoutIdByTag.put("layout/item_message_0", LayoutRes.item_message);
      layoutIdByTag.put("layout/item_no_active_plans_0", LayoutRes.item_no_active_plans);
      layoutIdByTag.put("layout/item_outgoing_message_0", LayoutRes.item_outgoing_message);
      layoutIdByTag.put("layout/item_pending_bundle_0", LayoutRes.item_pending_bundle);
      layoutIdByTag.put("layout/item_pending_plans_0", LayoutRes.item_pending_plans);
      layoutIdByTag.put("layout/item_rate2_0", LayoutRes.item_rate2);
      layoutIdByTag.put("layout/item_recent_0", LayoutRes.item_recent);
      layoutIdByTag.put("layout/item_rent_number_0", LayoutRes.item_rent_number);
      layoutIdByTag.put("layout/item_sms_0", LayoutRes.item_sms);
      layoutIdByTag.put("layout/item_sms_bundle_0", LayoutRes.item_sms_bundle);
      layoutIdByTag.put("layout/item_smses_0", LayoutRes.item_smses);
      layoutIdByTag.put("layout/item_source_number_0", LayoutRes.item_source_number);
      layoutIdByTag.put("layout/item_tariff_0", LayoutRes.item_tariff);
      layoutIdByTag.put("layout/item_topup_0", LayoutRes.item_topup);
      layoutIdByTag.put("layout/item_virtual_number_topup_0", LayoutRes.item_virtual_number_topup);
      layoutIdByTag.put("layout/item_virtual_numbers_0", LayoutRes.item_virtual_numbers);
      layoutIdByTag.put("layout/item_virtual_sim_0", LayoutRes.item_virtual_sim);
      layoutIdByTag.put("layout/item_virtual_sim_bundle_0", LayoutRes.item_virtual_sim_bundle);
      layoutIdByTag.put("layout/item_virtual_sim_bundle_product_0", LayoutRes.item_virtual_sim_bundle_product);
      layoutIdByTag.put("layout/item_virtual_sim_product_0", LayoutRes.item_virtual_sim_product);
      layoutIdByTag.put("layout/item_virtual_sim_settings_product_0", LayoutRes.item_virtual_sim_settings_product);
      layoutIdByTag.put("layout/item_vsims_0", LayoutRes.item_vsims);
      // Last of the 85 entries. It pairs with index 85 in layoutIndexById and with case 85 in
      // createBindingGroupTwo.
      layoutIdByTag.put("layout/view_tariffs_0", LayoutRes.view_tariffs);
    }
  }
}
