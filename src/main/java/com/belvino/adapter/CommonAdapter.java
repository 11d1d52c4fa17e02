/*
 * RecyclerView adapter that turns database Cursor rows into data-bound item views for many
 * screens. The caller gives a layout resource and a type string. onCreateViewHolder inflates that
 * layout for every row, and onBindViewHolder uses the type string to pick which model class reads
 * the cursor row and which binding variable receives it. Some models also get the OnResponse
 * callback, the activity, this adapter and the row position, and they can refresh rows through
 * updateNotify and updateNotifyData. Each constructor stores itself in the static commonAdapter
 * field, so that field holds the most recently constructed instance.
 */
package com.belvino.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvino.BR;
import com.belvino.model.AlertsModel;
import com.belvino.model.ChatModel;
import com.belvino.model.CommentModel;
import com.belvino.model.ConciQuistion;
import com.belvino.model.EventsModel;
import com.belvino.model.ExhibitorsModel;
import com.belvino.model.ExpertQuistion;
import com.belvino.model.ExpertsModel;
import com.belvino.model.Fandq;
import com.belvino.model.GalleryModel;
import com.belvino.model.GalleryModelAlbum;
import com.belvino.model.HomeListItem;
import com.belvino.model.LeaderShipItemUpdate;
import com.belvino.model.LeadershipUser;
import com.belvino.model.LeadershipUserPostModel;
import com.belvino.model.LikeListItem;
import com.belvino.model.LocalModel;
import com.belvino.model.OfferModel;
import com.belvino.model.OffsiteModel;
import com.belvino.model.OffsiteUser;
import com.belvino.model.OnCommentModdel;
import com.belvino.model.RieSpeakersModel;
import com.belvino.model.SpeakerQuistion;
import com.belvino.model.SponsorsModel;
import com.belvino.model.UsersDetails;
import com.belvino.model.UsersDetailsTag;
import com.belvino.model.UsersDetailsTagUser;
import com.belvino.retrofit.OnResponse;

import java.text.ParseException;
import java.util.ArrayList;

public class CommonAdapter extends CursorRecyclerViewAdapter<CommonAdapter.ViewHolder> {

    /**
     * Overwritten by every constructor, so it points at the newest adapter, not necessarily the
     * one that is on screen.
     */
    public static CommonAdapter commonAdapter;
    /**
     * Static and shared by all instances, and only the first constructor replaces it with a new
     * empty list.
     */
    public static ArrayList<String> arrayList = new ArrayList<>();
    Activity context;
    EditText commentEdt;
    /**
     * Set on the first comment_adapter bind and never cleared, so only one comment is ever
     * reported to onCommentModdel per adapter instance.
     */
    boolean isFirstTime = false;
    /**
     * Must equal one of the case labels in onBindViewHolder, otherwise rows are inflated but no
     * model is bound. A null value makes the String switch throw NullPointerException.
     */
    String type;
    /**
     * Used for every row regardless of viewType, so one adapter instance has a single row layout.
     */
    int layoutId;
    OnResponse onResponse;
    OnCommentModdel onCommentModdel;
    LeaderShipItemUpdate leaderShipItemUpdate;
    /**
     * Stays 0 unless the eight-argument constructor is used, and it is passed only to
     * HomeListItem.
     */
    int post_type = 0;

    /**
     * Leaves onCommentModdel and leaderShipItemUpdate null, so it suits types that never read them
     * (comment_adapter calls onCommentModdel).
     */
    public CommonAdapter(Activity context, Cursor cursor, int layoutId, String type, OnResponse onResponse) {
        super(context, cursor);
        this.layoutId = layoutId;
        this.type = type;
        this.onResponse = onResponse;
        this.context = context;
        this.commentEdt = commentEdt;
        arrayList = new ArrayList<>();
        commonAdapter = this;
    }

    /**
     * Unlike the first constructor, this one leaves the shared static arrayList as it is.
     */
    public CommonAdapter(Activity context, Cursor cursor, int layoutId, String type, OnResponse onResponse, OnCommentModdel onCommentModdel) {
        super(context, cursor);
        this.layoutId = layoutId;
        this.type = type;
        this.onResponse = onResponse;
        this.context = context;
        this.onCommentModdel = onCommentModdel;
        commonAdapter = this;
    }

    public CommonAdapter(Activity context, Cursor cursor, int layoutId, String type, OnResponse onResponse,
                         OnCommentModdel onCommentModdel, LeaderShipItemUpdate leaderShipItemUpdate) {
        super(context, cursor);
        this.layoutId = layoutId;
        this.type = type;
        this.onResponse = onResponse;
        this.context = context;
        this.onCommentModdel = onCommentModdel;
        this.leaderShipItemUpdate = leaderShipItemUpdate;
        commonAdapter = this;
    }

    public CommonAdapter(Activity context, Cursor cursor, int layoutId, String type, OnResponse onResponse,
                         OnCommentModdel onCommentModdel, LeaderShipItemUpdate leaderShipItemUpdate, int post_type) {
        super(context, cursor);
        this.layoutId = layoutId;
        this.type = type;
        this.onResponse = onResponse;
        this.context = context;
        this.onCommentModdel = onCommentModdel;
        this.leaderShipItemUpdate = leaderShipItemUpdate;
        this.post_type = post_type;
        commonAdapter = this;
    }

    /**
     * Public refresh hooks. The HomeListItem and CommentModel built in onBindViewHolder receive
     * this adapter and a row position.
     */
    public void updateNotify(int position) {
        notifyItemChanged(position);
    }

    public void updateNotifyData() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must declare the binding variable that the chosen type's case sets, or
        // setVariable returns false and the row stays unbound.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new ViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) throws ParseException {

        if (viewHolder != null) {
            // Each case creates a model, lets fromCursor build the populated object from the
            // current row, and binds it. Types with no case fall through to executePendingBindings
            // with nothing new set, so a recycled row keeps its earlier data.
            switch (type) {
                case "home_adapter":
                    // The position is the one at bind time, so the model holds a stale index if
                    // rows shift without this row being rebound.
                    HomeListItem homeListItem = new HomeListItem(onResponse, context, this, viewHolder.getAdapterPosition(), leaderShipItemUpdate, post_type);
                    homeListItem = homeListItem.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.homeListItem, homeListItem);
                    break;
                case "like_adapter":
                    LikeListItem likeListItem = new LikeListItem();
                    likeListItem = likeListItem.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, likeListItem);
                    break;
                case "events_adapter":
                    EventsModel eventsModel = new EventsModel();
                    eventsModel = eventsModel.fromCursor(cursor);
                    // Many unrelated model classes share the likeListItem variable name, so each
                    // of their layouts must declare a likeListItem variable of a matching type.
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, eventsModel);
                    break;
                case "comment_adapter":
                    CommentModel commentModel = new CommentModel(onResponse, context, this, viewHolder.getAdapterPosition());
                    commentModel = commentModel.fromCursor(cursor);
                    if (!isFirstTime) {
                        isFirstTime = true;
                        // Reports the first comment row bound, which is usually the top visible
                        // one. onCommentModdel is set only by the constructors that take it, so a
                        // comment_adapter list must be built with one of those.
                        onCommentModdel.getComment(commentModel);
                    }
                    viewHolder.viewDataBinding.setVariable(BR.userComment, commentModel);

                    break;
                case "speaker_adapter":
                    RieSpeakersModel rieSpeakersModel = new RieSpeakersModel();
                    rieSpeakersModel = rieSpeakersModel.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, rieSpeakersModel);
                    break;
                case "sponsor_adapter_new":
                    SponsorsModel sponsorsModel = new SponsorsModel();
                    sponsorsModel = sponsorsModel.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, sponsorsModel);
                    break;
                case "eo_users":
                    UsersDetails usersDetails = new UsersDetails();
                    usersDetails = usersDetails.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, usersDetails);
                    break;
                case "user_tag_multiselect":
                    UsersDetailsTagUser usersDetailsTagUser = new UsersDetailsTagUser(context);
                    // This is the only model whose fromCursor also receives the row position.
                    usersDetailsTagUser = usersDetailsTagUser.fromCursor(cursor, viewHolder.getAdapterPosition());
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, usersDetailsTagUser);
                    break;
                case "user_tag":
                    UsersDetailsTag usersDetailsTag = new UsersDetailsTag(context);
                    usersDetailsTag = usersDetailsTag.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, usersDetailsTag);
                    break;
                case "shadi_gallery":
                    GalleryModel galleryModel = new GalleryModel();
                    galleryModel = galleryModel.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, galleryModel);
                    break;
                case "exhibitor_adapter":
                    ExhibitorsModel exhibitorsModel = new ExhibitorsModel();
                    exhibitorsModel = exhibitorsModel.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, exhibitorsModel);
                    break;
                case "alerts_adapter":
                    AlertsModel alertsModel = new AlertsModel();
                    alertsModel = alertsModel.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, alertsModel);
                    break;
                case "offer_adapter":
                    OfferModel offerModel = new OfferModel();
                    offerModel = offerModel.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, offerModel);
                    break;
                case "expert_adapter":
                    ExpertsModel expertsModel = new ExpertsModel();
                    expertsModel = expertsModel.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, expertsModel);
                    break;
                case "faq":
                    Fandq fandq = new Fandq();
                    fandq = fandq.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, fandq);
                    break;
                case "message_adapter":
                    ChatModel chatModel = new ChatModel();
                    // Chat rows need the activity while parsing the cursor, so the context goes to
                    // fromCursor, not the constructor.
                    chatModel = chatModel.fromCursor(cursor, context);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, chatModel);
                    break;
                case "offsite":
                    OffsiteModel offsiteModel = new OffsiteModel();
                    offsiteModel = offsiteModel.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, offsiteModel);
                    break;
                case "offsiteuser":
                    OffsiteUser offsiteUser = new OffsiteUser();
                    offsiteUser = offsiteUser.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, offsiteUser);

                    break;
                case "leadershipuser":
                    LeadershipUser leadershipUser = new LeadershipUser();
                    leadershipUser = leadershipUser.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, leadershipUser);
                    break;
                case "leadership_adapter":
                    LeadershipUserPostModel leadershipUserPostModel = new LeadershipUserPostModel();
                    leadershipUserPostModel = leadershipUserPostModel.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, leadershipUserPostModel);
                    break;
                case "speakerque":
                    SpeakerQuistion speakerQuistion = new SpeakerQuistion();
                    speakerQuistion = speakerQuistion.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, speakerQuistion);
                    break;
                case "expertsque":
                    ExpertQuistion expertQuistion = new ExpertQuistion();
                    expertQuistion = expertQuistion.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, expertQuistion);
                    break;
                case "concique":
                    ConciQuistion conciQuistion = new ConciQuistion();
                    conciQuistion = conciQuistion.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, conciQuistion);
                    break;
                case "local":
                    LocalModel localModel = new LocalModel();
                    localModel = localModel.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, localModel);
                    break;
                case "shaadialbum":
                    GalleryModelAlbum galleryModelAlbum = new GalleryModelAlbum();
                    galleryModelAlbum = galleryModelAlbum.fromCursor(cursor);
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, galleryModelAlbum);
                    break;

            }
            // Runs for every type, including unknown ones, so the views are up to date before
            // RecyclerView measures the row.
            viewHolder.viewDataBinding.executePendingBindings();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding viewDataBinding;

        public ViewHolder(View itemView, ViewDataBinding viewDataBinding) {
            super(itemView);
            this.viewDataBinding = viewDataBinding;
        }
    }
}
