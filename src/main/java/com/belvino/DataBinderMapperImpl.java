/*
 * Turns layout resource ids into binding objects for views inflated from those layouts, and maps
 * back from view tags and variable ids to layout ids and names. A layout id first passes through a
 * static table that gives it a small local number from 1 to 32. The single-view getDataBinder
 * switches on that number and checks the root view's tag before it builds the matching binding
 * class. getLayoutId runs the other way, from a tag string to a layout id, through a lazily loaded
 * map. convertBrIdToString turns variable ids into names. collectDependencies hands back one
 * further mapper for the caller to consult.
 */
package com.belvino;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.belvino.databinding.ActivityCommentBindingImpl;
import com.belvino.databinding.AlertsAdapterBindingImpl;
import com.belvino.databinding.CommentAdapterBindingImpl;
import com.belvino.databinding.ConciquistionadapterBindingImpl;
import com.belvino.databinding.EventsShortAdapterBindingImpl;
import com.belvino.databinding.EventsSpeakerAdapterBindingImpl;
import com.belvino.databinding.ExpertquistionadapterBindingImpl;
import com.belvino.databinding.ExpertsAdapterBindingImpl;
import com.belvino.databinding.FaqAdapter1BindingImpl;
import com.belvino.databinding.FaqAdapterBindingImpl;
import com.belvino.databinding.HomeAdapterBindingImpl;
import com.belvino.databinding.HomeAdapterSecBindingImpl;
import com.belvino.databinding.HomeFragmentLayoutBindingImpl;
import com.belvino.databinding.LeadershipUserAdapterBindingImpl;
import com.belvino.databinding.LikeAdapterBindingImpl;
import com.belvino.databinding.LocalAttractionAdapterBindingImpl;
import com.belvino.databinding.OfferBindingImpl;
import com.belvino.databinding.OfferdisriptionBindingImpl;
import com.belvino.databinding.OffsiteUserAdapterBindingImpl;
import com.belvino.databinding.RieExhibitorsAdapterBindingImpl;
import com.belvino.databinding.RieGalleryAdapterAdapterBindingImpl;
import com.belvino.databinding.RieGalleryAdapterBindingImpl;
import com.belvino.databinding.RieMessageBindingImpl;
import com.belvino.databinding.RieOffsiteBindingImpl;
import com.belvino.databinding.RieSpeakersAdapterBindingImpl;
import com.belvino.databinding.RieSpeakersBindingImpl;
import com.belvino.databinding.RieSponsorsBindingImpl;
import com.belvino.databinding.SpeakerqusadapterBindingImpl;
import com.belvino.databinding.UserDetailsBindingImpl;
import com.belvino.databinding.UserDetailsTagBindingImpl;
import com.belvino.databinding.UserDetailsTagMultiselectBindingImpl;
import com.belvino.databinding.UserpostmodeladapterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 on purpose: SparseIntArray.get returns 0 for a key it does not hold,
   * so 0 must stay free to mean "layout not handled here", and both getDataBinder overloads test
   * for a result greater than 0. Each constant must stay unique, because it picks exactly one
   * switch case.
   */
  private static final int LAYOUT_ACTIVITYCOMMENT = 1;

  private static final int LAYOUT_ALERTSADAPTER = 2;

  private static final int LAYOUT_COMMENTADAPTER = 3;

  private static final int LAYOUT_CONCIQUISTIONADAPTER = 4;

  private static final int LAYOUT_EVENTSSHORTADAPTER = 5;

  private static final int LAYOUT_EVENTSSPEAKERADAPTER = 6;

  private static final int LAYOUT_EXPERTQUISTIONADAPTER = 7;

  private static final int LAYOUT_EXPERTSADAPTER = 8;

  private static final int LAYOUT_FAQADAPTER = 9;

  private static final int LAYOUT_FAQADAPTER1 = 10;

  private static final int LAYOUT_HOMEADAPTER = 11;

  private static final int LAYOUT_HOMEADAPTERSEC = 12;

  private static final int LAYOUT_HOMEFRAGMENTLAYOUT = 13;

  private static final int LAYOUT_LEADERSHIPUSERADAPTER = 14;

  private static final int LAYOUT_LIKEADAPTER = 15;

  private static final int LAYOUT_LOCALATTRACTIONADAPTER = 16;

  private static final int LAYOUT_OFFER = 17;

  private static final int LAYOUT_OFFERDISRIPTION = 18;

  private static final int LAYOUT_OFFSITEUSERADAPTER = 19;

  private static final int LAYOUT_RIEEXHIBITORSADAPTER = 20;

  private static final int LAYOUT_RIEGALLERYADAPTER = 21;

  private static final int LAYOUT_RIEGALLERYADAPTERADAPTER = 22;

  private static final int LAYOUT_RIEMESSAGE = 23;

  private static final int LAYOUT_RIEOFFSITE = 24;

  private static final int LAYOUT_RIESPEAKERS = 25;

  private static final int LAYOUT_RIESPEAKERSADAPTER = 26;

  private static final int LAYOUT_RIESPONSORS = 27;

  private static final int LAYOUT_SPEAKERQUSADAPTER = 28;

  private static final int LAYOUT_USERDETAILS = 29;

  private static final int LAYOUT_USERDETAILSTAG = 30;

  private static final int LAYOUT_USERDETAILSTAGMULTISELECT = 31;

  private static final int LAYOUT_USERPOSTMODELADAPTER = 32;

  /**
   * Keyed by the real layout resource id and holding the local constant. The capacity of 32
   * matches the 32 entries put in below, so the array never has to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Filled once, when the class is first initialised. A layout left out here gets 0 from the
    // lookup, so getDataBinder returns null for it even if the switch has a case for it. Adding a
    // layout therefore needs an entry here, a constant and a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment, LAYOUT_ACTIVITYCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alerts_adapter, LAYOUT_ALERTSADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_adapter, LAYOUT_COMMENTADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conciquistionadapter, LAYOUT_CONCIQUISTIONADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.events_short_adapter, LAYOUT_EVENTSSHORTADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.events_speaker_adapter, LAYOUT_EVENTSSPEAKERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expertquistionadapter, LAYOUT_EXPERTQUISTIONADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.experts_adapter, LAYOUT_EXPERTSADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faq_adapter, LAYOUT_FAQADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faq_adapter1, LAYOUT_FAQADAPTER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_adapter, LAYOUT_HOMEADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_adapter_sec, LAYOUT_HOMEADAPTERSEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_layout, LAYOUT_HOMEFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leadership_user_adapter, LAYOUT_LEADERSHIPUSERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.like_adapter, LAYOUT_LIKEADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_attraction_adapter, LAYOUT_LOCALATTRACTIONADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offer, LAYOUT_OFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offerdisription, LAYOUT_OFFERDISRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offsite_user_adapter, LAYOUT_OFFSITEUSERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rie_exhibitors_adapter, LAYOUT_RIEEXHIBITORSADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rie_gallery_adapter, LAYOUT_RIEGALLERYADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rie_gallery_adapter_adapter, LAYOUT_RIEGALLERYADAPTERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rie_message, LAYOUT_RIEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rie_offsite, LAYOUT_RIEOFFSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rie_speakers, LAYOUT_RIESPEAKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rie_speakers_adapter, LAYOUT_RIESPEAKERSADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rie_sponsors, LAYOUT_RIESPONSORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speakerqusadapter, LAYOUT_SPEAKERQUSADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_details, LAYOUT_USERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_details_tag, LAYOUT_USERDETAILSTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_details_tag_multiselect, LAYOUT_USERDETAILSTAGMULTISELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.userpostmodeladapter, LAYOUT_USERPOSTMODELADAPTER);
  }

  /**
   * Resolves one inflated root view to its binding in two steps: layout id to local number, then a
   * tag check inside the matching case. For example, R.layout.offer looks up as 17, so
   * LAYOUT_OFFER is taken; a tag of "layout/offer_0" then builds an OfferBindingImpl, and any
   * other tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Gives 0 for any layout id missing from the table, which sends control straight to the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled, so a view from a layout
      // outside the table may carry no tag without error.
      final Object tag = view.getTag();
      // A handled layout whose root view has no tag is treated as a hard error, not as "no
      // binding": the method throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same rule. The tag must equal exactly "layout/", then the layout
      // name, then "_0". A match returns a new binding built from the component and the view; any
      // other value throws IllegalArgumentException, with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMMENT: {
          // The constant string is the receiver of equals, so a tag that is not a String, or is a
          // String with different text, simply fails the comparison and falls through to the
          // throw.
          if ("layout/activity_comment_0".equals(tag)) {
            return new ActivityCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTSADAPTER: {
          if ("layout/alerts_adapter_0".equals(tag)) {
            return new AlertsAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alerts_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENTADAPTER: {
          if ("layout/comment_adapter_0".equals(tag)) {
            return new CommentAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_CONCIQUISTIONADAPTER: {
          if ("layout/conciquistionadapter_0".equals(tag)) {
            return new ConciquistionadapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conciquistionadapter is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTSSHORTADAPTER: {
          if ("layout/events_short_adapter_0".equals(tag)) {
            return new EventsShortAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for events_short_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTSSPEAKERADAPTER: {
          if ("layout/events_speaker_adapter_0".equals(tag)) {
            return new EventsSpeakerAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for events_speaker_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPERTQUISTIONADAPTER: {
          if ("layout/expertquistionadapter_0".equals(tag)) {
            return new ExpertquistionadapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for expertquistionadapter is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPERTSADAPTER: {
          if ("layout/experts_adapter_0".equals(tag)) {
            return new ExpertsAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for experts_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_FAQADAPTER: {
          if ("layout/faq_adapter_0".equals(tag)) {
            return new FaqAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for faq_adapter is invalid. Received: " + tag);
        }
        // faq_adapter1 has its own local number (10) and its own tag. Because the tag must match
        // exactly, "layout/faq_adapter_0" is rejected here, and this tag is rejected in case 9.
        case  LAYOUT_FAQADAPTER1: {
          if ("layout/faq_adapter1_0".equals(tag)) {
            return new FaqAdapter1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for faq_adapter1 is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEADAPTER: {
          if ("layout/home_adapter_0".equals(tag)) {
            return new HomeAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEADAPTERSEC: {
          if ("layout/home_adapter_sec_0".equals(tag)) {
            return new HomeAdapterSecBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_adapter_sec is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENTLAYOUT: {
          if ("layout/home_fragment_layout_0".equals(tag)) {
            return new HomeFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LEADERSHIPUSERADAPTER: {
          if ("layout/leadership_user_adapter_0".equals(tag)) {
            return new LeadershipUserAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leadership_user_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_LIKEADAPTER: {
          if ("layout/like_adapter_0".equals(tag)) {
            return new LikeAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for like_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALATTRACTIONADAPTER: {
          if ("layout/local_attraction_adapter_0".equals(tag)) {
            return new LocalAttractionAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_attraction_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFER: {
          if ("layout/offer_0".equals(tag)) {
            return new OfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for offer is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFERDISRIPTION: {
          if ("layout/offerdisription_0".equals(tag)) {
            return new OfferdisriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for offerdisription is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFSITEUSERADAPTER: {
          if ("layout/offsite_user_adapter_0".equals(tag)) {
            return new OffsiteUserAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for offsite_user_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_RIEEXHIBITORSADAPTER: {
          if ("layout/rie_exhibitors_adapter_0".equals(tag)) {
            return new RieExhibitorsAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rie_exhibitors_adapter is invalid. Received: " + tag);
        }
        // rie_gallery_adapter (21) and rie_gallery_adapter_adapter (22) are separate layouts with
        // separate binding classes. Since tags are compared whole, neither case accepts the
        // other's tag, though one name is a prefix of the other.
        case  LAYOUT_RIEGALLERYADAPTER: {
          if ("layout/rie_gallery_adapter_0".equals(tag)) {
            return new RieGalleryAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rie_gallery_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_RIEGALLERYADAPTERADAPTER: {
          if ("layout/rie_gallery_adapter_adapter_0".equals(tag)) {
            return new RieGalleryAdapterAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rie_gallery_adapter_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_RIEMESSAGE: {
          if ("layout/rie_message_0".equals(tag)) {
            return new RieMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rie_message is invalid. Received: " + tag);
        }
        case  LAYOUT_RIEOFFSITE: {
          if ("layout/rie_offsite_0".equals(tag)) {
            return new RieOffsiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rie_offsite is invalid. Received: " + tag);
        }
        // rie_speakers (25) and rie_speakers_adapter (26) are another pair whose names share a
        // prefix. Each case accepts only its own full tag.
        case  LAYOUT_RIESPEAKERS: {
          if ("layout/rie_speakers_0".equals(tag)) {
            return new RieSpeakersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rie_speakers is invalid. Received: " + tag);
        }
        case  LAYOUT_RIESPEAKERSADAPTER: {
          if ("layout/rie_speakers_adapter_0".equals(tag)) {
            return new RieSpeakersAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rie_speakers_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_RIESPONSORS: {
          if ("layout/rie_sponsors_0".equals(tag)) {
            return new RieSponsorsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rie_sponsors is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEAKERQUSADAPTER: {
          if ("layout/speakerqusadapter_0".equals(tag)) {
            return new SpeakerqusadapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speakerqusadapter is invalid. Received: " + tag);
        }
        case  LAYOUT_USERDETAILS: {
          if ("layout/user_details_0".equals(tag)) {
            return new UserDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_details is invalid. Received: " + tag);
        }
        case  LAYOUT_USERDETAILSTAG: {
          if ("layout/user_details_tag_0".equals(tag)) {
            return new UserDetailsTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_details_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_USERDETAILSTAGMULTISELECT: {
          if ("layout/user_details_tag_multiselect_0".equals(tag)) {
            return new UserDetailsTagMultiselectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_details_tag_multiselect is invalid. Received: " + tag);
        }
        // This is the last of the 32 cases. Every constant from 1 to 32 appears in the table and
        // has a case here, and each case either returns or throws, so no handled layout ever falls
        // out of the switch.
        case  LAYOUT_USERPOSTMODELADAPTER: {
          if ("layout/userpostmodeladapter_0".equals(tag)) {
            return new UserpostmodeladapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for userpostmodeladapter is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the layout id is not in the table. A null
    // return therefore means "not handled by this mapper"; a wrong tag on a handled layout never
    // ends up here.
    return null;
  }

  /**
   * The overload for layouts whose binding spans several root views. A null or empty array returns
   * null at once. Otherwise only the first view's tag is checked, and only for a handled layout,
   * where a null tag throws. No case here builds a binding, so every call that does not throw
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to its layout resource id. A null tag and an unknown tag both
   * give 0, the same "not found" value the forward lookup uses. For example, "layout/offer_0"
   * gives R.layout.offer, while "layout/offer_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing, because unboxing a missing entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a variable id into its name through InnerBrLookup. An id with no entry gives
   * SparseArray's default of null; for example, 1 gives "likeListItem", and 4 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call, holding one mapper from the base adapters library; the
   * capacity of 1 matches that single entry. The fully qualified name is needed because that class
   * shares its simple name with this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built only when convertBrIdToString first touches it,
   * not when the outer class loads. Its entries must stay in step with the constants in BR, or ids
   * will resolve to the wrong names.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // The pairs match BR exactly: 0 is _all, 1 is likeListItem, 2 is userComment and 3 is
      // homeListItem. A new bindable name needs an entry here with the same number.
      sKeys.put(0, "_all");
      sKeys.put(1, "likeListItem");
      sKeys.put(2, "userComment");
      sKeys.put(3, "homeListItem");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder, loaded lazily on the first getLayoutId call.
   * Each key must be the very string its switch case compares against; otherwise getLayoutId
   * returns 0 for a tag that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Values are the real layout resource ids, not the local numbers, so this map feeds straight
      // back into INTERNAL_LAYOUT_ID_LOOKUP: for example, "layout/activity_comment_0" gives
      // R.layout.activity_comment, which looks up as 1.
      sKeys.put("layout/activity_comment_0", R.layout.activity_comment);
      sKeys.put("layout/alerts_adapter_0", R.layout.alerts_adapter);
      sKeys.put("layout/comment_adapter_0", R.layout.comment_adapter);
      sKeys.put("layout/conciquistionadapter_0", R.layout.conciquistionadapter);
      sKeys.put("layout/events_short_adapter_0", R.layout.events_short_adapter);
      sKeys.put("layout/events_speaker_adapter_0", R.layout.events_speaker_adapter);
      sKeys.put("layout/expertquistionadapter_0", R.layout.expertquistionadapter);
      sKeys.put("layout/experts_adapter_0", R.layout.experts_adapter);
      sKeys.put("layout/faq_adapter_0", R.layout.faq_adapter);
      sKeys.put("layout/faq_adapter1_0", R.layout.faq_adapter1);
      sKeys.put("layout/home_adapter_0", R.layout.home_adapter);
      sKeys.put("layout/home_adapter_sec_0", R.layout.home_adapter_sec);
      sKeys.put("layout/home_fragment_layout_0", R.layout.home_fragment_layout);
      sKeys.put("layout/leadership_user_adapter_0", R.layout.leadership_user_adapter);
      sKeys.put("layout/like_adapter_0", R.layout.like_adapter);
      sKeys.put("layout/local_attraction_adapter_0", R.layout.local_attraction_adapter);
      sKeys.put("layout/offer_0", R.layout.offer);
      sKeys.put("layout/offerdisription_0", R.layout.offerdisription);
      sKeys.put("layout/offsite_user_adapter_0", R.layout.offsite_user_adapter);
      sKeys.put("layout/rie_exhibitors_adapter_0", R.layout.rie_exhibitors_adapter);
      sKeys.put("layout/rie_gallery_adapter_0", R.layout.rie_gallery_adapter);
      sKeys.put("layout/rie_gallery_adapter_adapter_0", R.layout.rie_gallery_adapter_adapter);
      sKeys.put("layout/rie_message_0", R.layout.rie_message);
      sKeys.put("layout/rie_offsite_0", R.layout.rie_offsite);
      sKeys.put("layout/rie_speakers_0", R.layout.rie_speakers);
      sKeys.put("layout/rie_speakers_adapter_0", R.layout.rie_speakers_adapter);
      sKeys.put("layout/rie_sponsors_0", R.layout.rie_sponsors);
      sKeys.put("layout/speakerqusadapter_0", R.layout.speakerqusadapter);
      sKeys.put("layout/user_details_0", R.layout.user_details);
      sKeys.put("layout/user_details_tag_0", R.layout.user_details_tag);
      sKeys.put("layout/user_details_tag_multiselect_0", R.layout.user_details_tag_multiselect);
      // Final entry. The map holds 32 keys, one for each layout in the forward table, and its
      // initial capacity is set to 32 to match.
      sKeys.put("layout/userpostmodeladapter_0", R.layout.userpostmodeladapter);
    }
  }
}
