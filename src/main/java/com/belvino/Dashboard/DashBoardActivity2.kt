/*
 * Hosts the main dashboard screen: a navigation drawer, a toolbar with search, notification and
 * message badges, and one container (main_layout) whose content fragment is swapped as drawer
 * items are chosen. Drawer selections only stage a Runnable in runnable; the drawer listener posts
 * it on handler once the drawer has closed, so the swap happens after the closing animation. Every
 * content fragment is built with the same five toolbar views so it can drive the shared toolbar
 * itself. The session checks in onResume and onResumeFragments and the logout reply in onSucces
 * can each end the same way: SessionManager is cleared and LoginActivity starts. Badge counts come
 * from SessionManager and DataBaseHelper and are refreshed on resume and on a broadcast.
 */
package com.belvino.Dashboard

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.support.design.widget.NavigationView
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.NotificationCompat
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.belvino.Activity.FaqActivity
import com.belvino.Activity.NotificationListActiviy
import com.belvino.Activity.Profile_Activtiy
import com.belvino.Activity.WishlistViewActivity
import com.belvino.Fragment.BrideGroomFragments
import com.belvino.Fragment.ConciFragment
import com.belvino.Fragment.EventsFragment
import com.belvino.Fragment.GalleryAlbumFragment
import com.belvino.Fragment.HomeFragment
import com.belvino.Fragment.ItihnerayWeFragment
import com.belvino.Fragment.LocalAtrractionFragment
import com.belvino.Fragment.MessageFragment
import com.belvino.Fragment.MyEoMember
import com.belvino.Fragment.TermsFragment
import com.belvino.R
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.firebase.MyBroadcastReceiver
import com.belvino.font.TextViewRegular
import com.belvino.login.LoginActivity
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.CommonActivity
import com.belvino.utils.UtilClass

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Implements OnResponse so it can be the callback for the logout request sent from
 * onNavigationItemSelected through UniversalApiResponse.
 */
class DashBoardActivity2 : CommonActivity(), NavigationView.OnNavigationItemSelectedListener,OnResponse {
    override fun onSucces(response: Response<ResponseBody>?) {
        // The body is read as a string and parsed; a reply that is not a JSON object throws from
        // the JSONObject constructor before hideProgressBAr runs.
        val jsonObject=JSONObject(response!!.body().string())
        hideProgressBAr()
        // Only status "1" counts as a completed logout; any other status leaves the user on the
        // dashboard with nothing shown.
        if(jsonObject.getString("status")=="1"){
            SessionManager.clearSession(this@DashBoardActivity2)
            val intent = Intent(applicationContext, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            // finish() removes the dashboard itself so back from the login screen does not return
            // here.
            finish()
        }
    }

    /**
     * Error path of the same request: the progress bar is hidden and the message is shown as a
     * toast, while the session stays as it was.
     */
    override fun onError(error: String?) {
        hideProgressBAr()
        Toast.makeText(this@DashBoardActivity2,error,Toast.LENGTH_SHORT).show()
    }


    /**
     * Pending drawer action: onNavigationItemSelected and onBackPressed store a fragment switch
     * here, and the drawer listener posts it when the drawer closes.
     */
    lateinit var runnable: Runnable
    lateinit var handler: Handler
    /**
     * Last fragment built for the container; onBackPressed also reuses this field for its
     * HomeFragment lookup.
     */
    var fragment: Fragment? = null
    var icon: LayerDrawable? = null
    /**
     * Back-stack entry name for the staged switch, set together with fragment.
     */
    var tag: String = ""
    lateinit var title_toolabar: TextView
    lateinit var iv_menu_arrow_: ImageView
    lateinit var iv_menu_notification_: ImageView
    lateinit var badge_layoutEmail: RelativeLayout
    lateinit var iv_search_: ImageView
    /**
     * Display name built word by word in setheader before it is shown in the drawer header.
     */
    lateinit var fullname:String
    lateinit var search_view_: MaterialSearchView
    /**
     * Badge-refresh receiver, registered in onCreate and unregistered in onDestroy.
     */
    lateinit var br: BroadcastReceiver
    /**
     * setheader copies the profile email into SessionManager, so the empty-email check below sees
     * that value whenever the my_profile row could be read.
     */
    override fun onResume() {
        super.onResume()
        try{
            setheader()
            badgeCountEmail(DataBaseHelper.getCountEmail(applicationContext))
            badgeCount(SessionManager.getBadgeCount(this@DashBoardActivity2))
        }catch (e:Exception){

        }

        // Runs even when the refresh above failed; an empty stored email counts as logged out, so
        // the session is cleared and LoginActivity starts.
        try{
            if(SessionManager.getEmail(this@DashBoardActivity2)==""){
                SessionManager.clearSession(this@DashBoardActivity2)
                val intent = Intent(applicationContext, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }catch (e: java.lang.Exception){

        }


    }

    /**
     * Same badge refresh as onResume, but here a failure is handled as stale local data: the user
     * is told to log in again, the session is cleared and LoginActivity starts.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        try{
            badgeCount(SessionManager.getBadgeCount(this@DashBoardActivity2))
            badgeCountEmail(DataBaseHelper.getCountEmail(applicationContext))

        }catch (e: Exception){
            e.printStackTrace()
            Log.e("exception", Unit.toString())

            Toast.makeText(this@DashBoardActivity2, "Application Updated Please Login Again", Toast.LENGTH_SHORT).show()

            SessionManager.clearSession(this@DashBoardActivity2)

            val intent = Intent(this@DashBoardActivity2, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }

    }

    /**
     * A new intent is not handled in place; the activity finishes and a fresh instance starts,
     * which goes through onCreate again and shows HomeFragment.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        finish()
        startActivity(Intent(this@DashBoardActivity2, DashBoardActivity2::class.java))
    }

    /**
     * Posts a one-time welcome notification; the "first" flag in the default shared preferences
     * marks it as shown, so later calls do nothing.
     */
    @SuppressLint("WrongConstant")
    fun timer() {
        val context = this@DashBoardActivity2
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val isWelcomeShown = preferences.getBoolean("first", false)
        if (!isWelcomeShown) {
            // Replaces the activity's own intent, so getIntent() just below returns this dashboard
            // intent and tapping the notification opens DashBoardActivity2.
            intent = Intent(context, DashBoardActivity2::class.java)
            val pendingIntent = PendingIntent.getActivity(
                context, 0,
                getIntent(), PendingIntent.FLAG_UPDATE_CURRENT
            )
            val builder = NotificationCompat.Builder(context)
            // setDefaults is called twice in this chain; the later call replaces the earlier one,
            // so sound and lights are the defaults that apply.
            builder.setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.app_icon)
                .setTicker(getString(R.string.app_name)).setContentTitle(getString(R.string.app_name))
                .setContentText("Welcome to My Wedding App Lite .")
                .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
                .setContentIntent(pendingIntent)
                .setContentInfo("Info")
            // Seconds since the epoch, cast to int, serve as the notification id, so separate
            // calls post separate notifications rather than updating one.
            val id = (System.currentTimeMillis() / 1000).toInt()
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Android O and newer need a notification channel; creating one with an id that
            // already exists does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = "Theevent"
                val CHANNEL_ID = "com.theshaadi"
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel =
                    NotificationChannel(CHANNEL_ID, name, importance)
                notificationManager.createNotificationChannel(mChannel)
            }
            notificationManager.notify(id, builder.build())
            // The flag is written only after notify, so a failure before this point leaves the
            // welcome pending for the next call.
            val editor = preferences.edit()
            editor.putBoolean("first", true)
            editor.apply()
        }
    }

    /**
     * Schedules one alarm, delivered to MyBroadcastReceiver, at the arrival time in the first
     * itinerary_details row; the "alarm" preference flag is set only after the alarm is
     * registered, so it is scheduled once.
     */
    fun setAlaram() {
        try {
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val isAlarmSet = preferences.getBoolean("alarm", false)
            if (!isAlarmSet) {
                val cursor = DataBaseHelper.getalldata(this, "itinerary_details", false)
                // An empty table leaves the flag unset, so a later call can still schedule once
                // rows exist.
                if (cursor.moveToFirst()) {
                    // Joins arrival_date and arrival_time with one space so the text fits the
                    // "MM/dd/yy HH:mm" pattern below, a two-digit date part followed by a time
                    // such as 18:30.
                    val dateTime: String = cursor.getString(cursor.getColumnIndex("arrival_date")) + " " + cursor.getString(
                        cursor.getColumnIndex("arrival_time")
                    )
                    val format = SimpleDateFormat("MM/dd/yy HH:mm")
                    var date: Date? = null
                    // If parsing fails date stays null, the date!! below throws, the outer catch
                    // prints it and the flag stays unset, so the next call tries again.
                    try {
                        date = format.parse(dateTime)
                        Log.e("" + date!!.time.toString() + "", "")
                        val dateString = format.format(date)
                        println(dateString)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    val alarmIntent = Intent(this, MyBroadcastReceiver::class.java)
                    // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one
                    // PendingIntent, and AlarmManager.set with an equal PendingIntent replaces the
                    // earlier alarm.
                    val pendingIntent =
                        PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                    val manager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // RTC_WAKEUP takes wall-clock milliseconds, which is what Date.time gives; a
                    // time already in the past fires straight away.
                    manager.set(AlarmManager.RTC_WAKEUP, date!!.time, pendingIntent)
                    val editor = preferences.edit()
                    editor.putBoolean("alarm", true)
                    editor.apply()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dash_board)

        // The badge_layoutEmail check further down reads this user type back from SessionManager.
        SessionManager.setUserType(this@DashBoardActivity2, "eo")

        val intent = Intent(this@DashBoardActivity2, DashBoardActivity2::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        PendingIntent.getActivity(
            this@DashBoardActivity2, 0 /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT
        )
        val currentDate = Calendar.getInstance().time
        val dateFormat = SimpleDateFormat("dd-MM-yyyy")
        dateFormat.format(currentDate)
        timer()
        // Posted rather than run now: the lambda reads title_toolabar and the other lateinit
        // views, which are only assigned further down, and it runs only after onCreate has
        // returned.
        Handler().postDelayed({
            fragment = HomeFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            replaceFragment(fragment!!, "home")
        }, 100)
        val tv_powered_link = findViewById<TextViewRegular>(R.id.tv_powered_link)
        tv_powered_link.setOnClickListener {
            val uri = Uri.parse("http://www.poweredby.example")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        try {
            // handler and runnable get starting values so the drawer listener can post runnable
            // even when the drawer closes before any item is chosen; reading an unset lateinit
            // would throw.
            handler = Handler()
            runnable = Runnable { }
            handler.post(runnable)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // These five views are handed to every content fragment, so they must be set before the
        // delayed HomeFragment creation above runs.
        title_toolabar = findViewById<TextView>(R.id.title_toolabar)!!
        search_view_ = findViewById<MaterialSearchView>(R.id.search_view)!!
        iv_search_ = findViewById<ImageView>(R.id.iv_search)!!
        iv_menu_notification_ = findViewById<ImageView>(R.id.iv_menu_notification)!!
        iv_menu_arrow_ = findViewById<ImageView>(R.id.iv_menu_arrow)!!
        badge_layoutEmail = findViewById<RelativeLayout>(R.id.badge_layoutEmail)!!
        iv_menu_notification_.visibility = View.VISIBLE



        if(SessionManager.getUserType(this@DashBoardActivity2)=="eo"){
            badge_layoutEmail.visibility=View.VISIBLE
        }else{
            badge_layoutEmail.visibility=View.GONE
        }

        iv_menu_notification_.setOnClickListener(View.OnClickListener {
            startActivity(Intent(this@DashBoardActivity2, NotificationListActiviy::class.java))
        })
        // Opens MessageFragment through an Intent, the same way the message row in showDialogue
        // does.
        findViewById<ImageView>(R.id.iv_menu_arrow).setOnClickListener {
            startActivity(Intent(this@DashBoardActivity2, MessageFragment::class.java))
        }
        setheader()
        // Hides the soft keyboard before opening the drawer; a failure there is ignored so the
        // drawer still opens.
        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener(View.OnClickListener {
            try {
                UtilClass.hideSoftKeyboard(this@DashBoardActivity2)
            } catch (e: Exception) {
            }
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        })
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this@DashBoardActivity2)
        // Checks the home item to match the HomeFragment posted above.
        findViewById<NavigationView>(R.id.nav_view).setCheckedItem(R.id.nav_leaderboard)

        title_toolabar.setText(getString(R.string.rietimeline))
        // The search view is made visible here and hidden again in onBackPressed when the search
        // closes.
        iv_search_.setOnClickListener {
            search_view_.setVisibility(View.VISIBLE)
            search_view_.showSearch()
        }
        // Runs the pending fragment switch once the drawer has closed
        findViewById<DrawerLayout>(R.id.drawer_layout)!!.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {}
            // Posts the staged switch, then swaps runnable for DashBoardActivity2NoOp, so a later
            // close without a new selection posts that instead of repeating the same switch.
            override fun onDrawerClosed(drawerView: View) {
                handler.post(runnable)
                runnable = DashBoardActivity2NoOp
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })
        // Any broadcast with action start.fragment.action refreshes the notification badge from
        // the count stored in SessionManager; the intent extras are not read.
        br = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val count: Int = SessionManager.getBadgeCount(context)
                badgeCount(count)
            }
        }
        // Registered on the application context, which outlives this activity while the receiver
        // still refers to it, so onDestroy must unregister it.
        applicationContext.registerReceiver(br, IntentFilter("start.fragment.action"))
    }

    override fun onDestroy() {
        super.onDestroy()
        applicationContext.unregisterReceiver(br)
    }

    /**
     * Updates badge_notification_1 only while the notification icon is visible. Zero hides the
     * badge; above 99 the full number gets a plus, so 150 shows "150+" while 42 shows "42".
     * Exceptions are printed and ignored.
     */
    fun badgeCount(count: Int) {
        try {
            if (iv_menu_notification_.visibility == View.VISIBLE) {
                if (count == 0) {
                    val badge_notification: TextView =
                        findViewById(R.id.badge_notification_1)
                    badge_notification.visibility = View.GONE
                } else {
                    val badge_notification: TextView =
                        findViewById(R.id.badge_notification_1)
                    badge_notification.visibility = View.VISIBLE
                }
                if (count > 99) {
                    val badge_notification: TextView =
                        findViewById(R.id.badge_notification_1)
                    badge_notification.setText("$count+")
                } else {
                    val badge_notification: TextView =
                        findViewById(R.id.badge_notification_1)
                    badge_notification.setText("" + count)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same rules as badgeCount, applied to badge_notification_2 and gated on the visibility of the
     * message arrow icon; onResume passes it DataBaseHelper.getCountEmail.
     */
    fun badgeCountEmail(count: Int) {
        try {
            if (iv_menu_arrow_.visibility == View.VISIBLE) {
                if (count == 0) {
                    val badge_notification: TextView =
                        findViewById(R.id.badge_notification_2)
                    badge_notification.visibility = View.GONE
                } else {
                    val badge_notification: TextView =
                        findViewById(R.id.badge_notification_2)
                    badge_notification.visibility = View.VISIBLE
                }
                if (count > 99) {
                    val badge_notification: TextView =
                        findViewById(R.id.badge_notification_2)
                    badge_notification.setText("$count+")
                } else {
                    val badge_notification: TextView =
                        findViewById(R.id.badge_notification_2)
                    badge_notification.setText("" + count)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a menu popup under the message arrow icon with rows for messages, notifications,
     * terms, settings, FAQ, profile and logout; every row except logout starts its screen and
     * dismisses the popup.
     */
    fun showDialogue() {
        val popup = PopupWindow(this@DashBoardActivity2)
        val inflater = layoutInflater
        val popupview: View = inflater.inflate(R.layout.popup, null)
        popup.contentView = popupview
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        // Being focusable with a background drawable lets a touch outside the popup or the back
        // key dismiss it.
        popup.setBackgroundDrawable(BitmapDrawable())
        YoYo.with(Techniques.FadeIn)
            .duration(700)
            .playOn(popupview)
        // Anchored under iv_menu_arrow and shifted 40 px right and 10 px down; the content fades
        // in over the 700 ms set just above.
        popup.showAsDropDown(findViewById<ImageView>(R.id.iv_menu_arrow), +40, 10)
        val img_logout: LinearLayout = popupview.findViewById(R.id.ll_logout)
        val ll_myprofile: LinearLayout = popupview.findViewById(R.id.ll_myprofile)
        val ll_faq: LinearLayout = popupview.findViewById(R.id.ll_faq)
        val ll_notification: LinearLayout = popupview.findViewById(R.id.ll_notification)
        val ll_setting: LinearLayout = popupview.findViewById(R.id.ll_setting)
        val ll_termcondition: LinearLayout = popupview.findViewById(R.id.ll_termcondition)
        val ll_message: LinearLayout = popupview.findViewById(R.id.ll_message)
        ll_message.setOnClickListener {
            startActivity(Intent(this@DashBoardActivity2, MessageFragment::class.java))
            popup.dismiss()
        }
        ll_notification.setOnClickListener {
            startActivity(Intent(this@DashBoardActivity2, NotificationListActiviy::class.java))
            popup.dismiss()
        }
        ll_termcondition.setOnClickListener {
            startActivity(Intent(this@DashBoardActivity2, TermsActivity::class.java))
            popup.dismiss()
        }
        ll_setting.setOnClickListener {
            startActivity(Intent(this@DashBoardActivity2, ForgotPasswordActivity::class.java))
            popup.dismiss()
        }
        ll_faq.setOnClickListener {
            startActivity(Intent(this@DashBoardActivity2, FaqActivity::class.java))
            popup.dismiss()
        }
        // Logout here is local only: the session is cleared and finishAffinity closes this task's
        // activities before LoginActivity starts, with no request to the server as nav_logout
        // sends.
        img_logout.setOnClickListener {
            SessionManager.clearSession(this@DashBoardActivity2)
            finishAffinity()
            popup.dismiss()
            val intent = Intent(applicationContext, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
        ll_myprofile.setOnClickListener {
            startActivity(Intent(this@DashBoardActivity2, Profile_Activtiy::class.java))
            popup.dismiss()
        }
    }

    /**
     * Fills the drawer header from the first my_profile row and writes that row's email to
     * SessionManager for the check in onResume. It also shrinks the nav_poweredby menu title to
     * 80% size. A database failure is logged and leaves the header unfilled.
     */
    fun setheader(){
        val navigationView = findViewById<View>(R.id.nav_view) as NavigationView
        if (navigationView != null) {
            val menu : Menu =  navigationView.getMenu()
            val menuTitle =  SpannableString( getString(R.string.thesadiapp))
            menuTitle.setSpan( RelativeSizeSpan(0.8f) , 0 , menuTitle.length , 0)
            menu.findItem(R.id.nav_poweredby).setTitle(menuTitle)
        }

        val navHeader = navigationView.findViewById<View>(R.id.ll_nav_header) as LinearLayout
        val tvUserName = navigationView.findViewById<TextView>(R.id.nav_user_tv)
        val tv_profession = navigationView.findViewById<TextView>(R.id.nav_user_profession)
        val imageView = navigationView.findViewById<View>(R.id.imageView) as ImageView
        try {
            val c = DataBaseHelper.getalldata(this, "my_profile", false)
            var last_name = ""
            // Only the first row is used; with no rows moveToFirst returns false, the getString
            // below throws into the outer catch and no email is written.
            c.moveToFirst()
            val email = c.getString(c.getColumnIndex("email"))
            SessionManager.setEmail(this, email)
            // last_name has its own try so a problem with that column only blanks the surname.
            try {
                last_name = c.getString(c.getColumnIndex("last_name"))

            } catch (e: java.lang.Exception) {
            }
            // The literal text "Null" is handled like an empty surname.
            if (last_name.equals(null) || last_name == "Null" || last_name == "") {
                last_name = ""
            }
            val first_name_ = c.getString(c.getColumnIndex("first_name"))

                // Both parts are trimmed and joined by one space, so an empty surname leaves a
                // trailing space, which dropLastWhile removes below.
                val nameBuilder = StringBuilder()
                nameBuilder.append(first_name_.trim()).append(" ").append(last_name.trim())
                val fullname_s = nameBuilder.toString()



                // Capitalise the first letter of every word of the name
                fullname=""
                // Each kept word is appended after a space, so the result starts with a space:
                // first name "ab" and last name "cd" give " Ab Cd", and "ab" alone gives " Ab".
                // The string is split again at every use inside the loop.
                for (i in  fullname_s.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().indices) {
                    // Empty pieces from repeated spaces are skipped, so a first name "ab  cd"
                    // still gives " Ab Cd".
                    if (fullname_s.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[i] !=  "") {
                        val s: String  = fullname_s.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[i].substring(0, 1).toUpperCase()
                        fullname = fullname +" "+ s + fullname_s.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[i].substring(1)
                    }
                }
            c.getString(c.getColumnIndex("email"))

            // A null user_image leaves the header image as it is; otherwise the value goes through
            // UtilClass.CloudinaryFace and Glide loads the result with full disk caching and the
            // iconblur placeholder.
            val profile_pic = c.getString(c.getColumnIndex("user_image"))
            tvUserName.text = fullname

            if(profile_pic !=null){
                val imgprofile = UtilClass.CloudinaryFace(this@DashBoardActivity2,
                    profile_pic)

                Glide.with(this)
                    .load(imgprofile)
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .placeholder(R.drawable.iconblur)
                            .centerCrop()
                            .dontTransform()
                    )
                    .into(imageView)
            }

        } catch (e: Exception) {
            Log.e("error dashboard","${e.toString()}")
        }
        // Set after the catch so the header opens Profile_Activtiy and closes the drawer even when
        // the profile could not be read.
        navHeader.setOnClickListener {
            startActivity(Intent(this@DashBoardActivity2, Profile_Activtiy::class.java))
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        }
    }
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Most items only stage a fragment switch by setting tag and fragment, and the switch runs
     * once the drawer has closed; the call, powered-by, wishlist and logout items act at once
     * instead. It always returns true so the item shows as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Cleared first so an item that builds no fragment does not restage the previous one.
        fragment = null
        when (item.itemId) {

            R.id.nav_itinerary -> {
                tag = getString(R.string.eo_itinerary)
                fragment = ItihnerayWeFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_event_timeline -> {
                tag = "my_rie"
                fragment = EventsFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_local_attraction -> {
                tag = "Exhibitor"
                fragment = LocalAtrractionFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }

            R.id.nav_leaderboard -> {
                tag = "home"
                fragment = HomeFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_bride_family -> {
                tag = "Host Team"
                fragment = BrideGroomFragments(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_gallery -> {
                tag = "gallery"
                fragment = GalleryAlbumFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_call -> {
                //call Event Organizer
                checkMarshmallowPermission()
            }
            R.id.nav_concierge -> {
                tag = "Help Desk"
                fragment = ConciFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_tac -> {
                tag = "Faq"
                fragment = TermsFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_poweredby -> {
                val uri = Uri.parse("http://www.poweredby.example")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            R.id.nav_wishlist -> {
                // tag is set but no fragment, so nothing is staged and the wishlist opens as its
                // own activity.
                tag = "Wishlist"
                val intent = Intent(this, WishlistViewActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_membersdirectory -> {
                tag = "Guest"
               fragment = MyEoMember(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
            }
            R.id.nav_logout -> {
                //logout
                val json = JSONObject()
                // Request body is {"method":"logout","data":{email, login_id, user_type}}, with
                // login_id taken from SessionManager.getWeddingid.
                json.put("method", "logout")
                val post = JSONObject()
                post.put("email", SessionManager.getEmail(this@DashBoardActivity2))
                post.put("login_id", SessionManager.getWeddingid(this@DashBoardActivity2))
                post.put("user_type",SessionManager.getUserType(this@DashBoardActivity2))
                json.put("data", post)
                Log.e("datarequest", json.toString())
                // The progress bar is hidden again in onSucces or onError, whichever
                // UniversalApiResponse calls.
                showProgressBAr()
                UniversalApiResponse().apicall(this@DashBoardActivity2, this@DashBoardActivity2, json.toString())
            }
        }
        if (fragment != null) {
            // The lambda reads the fragment and tag fields when it runs, not when it is built, so
            // a change to them before the drawer closes changes what is shown; without a fragment,
            // runnable keeps its previous value.
            runnable = Runnable { replaceFragment(fragment!!, tag) }
        }
        // Closing the drawer triggers onDrawerClosed, which posts runnable.
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)

        return true
    }

    /**
     * Replaces whatever main_layout holds and records the transaction on the back stack under
     * stack, so back returns to the previous fragment. Exceptions are swallowed, such as the
     * IllegalStateException from committing after the state is saved; the switch is then skipped.
     */
    fun replaceFragment(fragment: Fragment, stack: String) {
        try {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.main_layout, fragment)
            ft.addToBackStack(stack)
            ft.commit()

        }catch (e:Exception){

        }

    }

    @SuppressLint("MissingPermission")
    private fun checkMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= 23) {

            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CALL_PHONE),
                1
            )
        } else {
            //manually make a call
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage("Are you sure you want to call ?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(
                    "Yes"
                ) { dialog, which ->  startActivity(
                    Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.call_number)))
                )
                }
                .setNegativeButton("No", null)
                .show()

        }
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.app_name))
                        .setMessage("Are you sure you want to call ?")
                        .setIcon(R.drawable.app_icon)
                        .setPositiveButton(
                            "Yes"
                        ) { dialog, which ->  startActivity(
                            Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.call_number)))
                        )
                        }
                        .setNegativeButton("No", null)
                        .show()
                } else if (grantResults.isNotEmpty() && grantResults[0] ==
                    PackageManager.PERMISSION_DENIED
                ) {
                    Log.e("--per1", "permission denied")
                    Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Back is consumed in order: an open search closes first, then an open drawer, then the
     * activity finishes if HomeFragment is showing. Otherwise the back stack is popped, and with
     * an empty stack HomeFragment is posted fresh and the home item checked.
     */
    override fun onBackPressed() {
        if (search_view_.isSearchOpen()) {
            search_view_.closeSearch()
            search_view_.setVisibility(View.GONE)
        } else {
            if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            } else {
                // Overwrites the fragment field with the lookup; it is non-null only when the
                // container currently holds a HomeFragment.
                fragment = supportFragmentManager.findFragmentById(R.id.main_layout) as? HomeFragment
                if (fragment != null) {
                    finish()
                } else {
                    val fragmentManager = this.supportFragmentManager
                    // Each replaceFragment call added one entry, so popping returns to the
                    // fragment shown before it.
                    if (fragmentManager.backStackEntryCount > 0) {
                        supportFragmentManager.popBackStack()
                    } else {
                        findViewById<NavigationView>(R.id.nav_view).setCheckedItem(R.id.nav_leaderboard)
                        // The new Handler is created on the main thread like the first, so the
                        // drawer listener keeps posting to the same looper.
                        handler = Handler()
                        fragment = HomeFragment(title_toolabar, search_view_, iv_search_,iv_menu_notification_,iv_menu_arrow_)
                        if (fragment != null) {
                            // Posted at once rather than on drawer close; runnable keeps this home
                            // switch, so the next drawer close posts it again unless a selection
                            // replaces it.
                            runnable = Runnable { replaceFragment(fragment!!, "home") }
                            handler.post(runnable)
                        }
                    }
                }
            }
        }
    }

}
