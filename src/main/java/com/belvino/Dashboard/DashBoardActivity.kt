/*
 * Runs the main screen after login, hosting a navigation drawer, a toolbar with search and badge
 * icons, and a content area that swaps fragments. Drawer entries are read from the local database
 * and rendered by DrawerAdapter, while a NavigationView menu offers a second route into the same
 * destinations. Both routes store the chosen fragment and back-stack tag in fields and wrap the
 * swap in a Runnable that runs only after the drawer has closed. Session data from SessionManager
 * and rows from DataBaseHelper decide whether the user stays here or is sent back to
 * LoginActivity. Logout goes through UniversalApiResponse and returns here through onSucces or
 * onError.
 */
package com.belvino.Dashboard

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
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
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v4.app.NotificationCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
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
import com.belvino.Fragment.AboutFragment
import com.belvino.Fragment.AlertsFragment
import com.belvino.Fragment.BrideGroomFragments
import com.belvino.Fragment.ConciFragment
import com.belvino.Fragment.ExhibitorsFragment
import com.belvino.Fragment.FaqFragment
import com.belvino.Fragment.FoodMenuTabFragment
import com.belvino.Fragment.EventsFragment
import com.belvino.Fragment.GalleryAlbumFragment
import com.belvino.Fragment.HomeFragment
import com.belvino.Fragment.ItihnerayWeFragment
import com.belvino.Fragment.ItineraryChooseFragment
import com.belvino.Fragment.LocalAtrractionFragment
import com.belvino.Fragment.MessageFragment
import com.belvino.Fragment.MyEoMember
import com.belvino.Fragment.OfferFragment
import com.belvino.Fragment.SpeakersFragment
import com.belvino.Fragment.SponnsersFragment
import com.belvino.Fragment.TermsFragment
import com.belvino.R
import com.belvino.adapter.DrawerAdapter
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.firebase.MyBroadcastReceiver
import com.belvino.font.TextViewRegular
import com.belvino.login.LoginActivity
import com.belvino.login.SelectWedding
import com.belvino.model.DrawerItem
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.CommonActivity
import com.belvino.utils.UtilClass

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Implements three callbacks that feed one flow: NavigationView selections and DrawerAdapter
 * clicks choose a screen, and OnResponse receives the result of the logout request made from
 * either of them.
 */
class DashBoardActivity: CommonActivity(), NavigationView.OnNavigationItemSelectedListener, OnResponse,DrawerAdapter.MenuItemClickListener {



    /**
     * List that shows the database-driven drawer entries; bound in onCreate before the adapter is
     * attached.
     */
    lateinit var drawerRecyclerView : RecyclerView
    lateinit var drawerAdapter : DrawerAdapter

    lateinit var title_toolabar:TextView
    lateinit var search_view_: MaterialSearchView
    lateinit var iv_search_: ImageView
    lateinit var iv_menu_notification_: ImageView
    lateinit var iv_menu_arrow_: ImageView
    /**
     * Back-stack name for the next fragment swap; set together with fragment before the deferred
     * Runnable reads both.
     */
    var tag:String = ""
    /**
     * Fragment chosen by the last menu action, or null when that action opens an activity, logs
     * out or calls; onBackPressed also reuses it to test whether the current screen is
     * HomeFragment.
     */
    var fragment : Fragment? = null
    lateinit var badge_layoutEmail: RelativeLayout
    var icon: LayerDrawable? = null
    /**
     * handler posts runnable when the drawer closes, so the content swap happens after the close
     * animation; runnable is replaced on each fragment-producing selection.
     */
    lateinit var handler: Handler
    lateinit var runnable: Runnable
   /**
    * Built in setheader from the profile row as space-separated capitalised words; it is only read
    * after setheader assigns it.
    */
   lateinit var fullname:String
    /**
     * Refreshes the notification badge on the "start.fragment.action" broadcast; registered in
     * onCreate and unregistered in onDestroy.
     */
    lateinit var receiver: BroadcastReceiver

    /**
     * Handles the logout reply. Only a body whose "status" is "1" clears the session and restarts
     * at LoginActivity with CLEAR_TASK, so the dashboard cannot be reached with Back. Any other
     * status just hides the progress bar and leaves the user logged in.
     */
    override fun onSucces(response: Response<ResponseBody>?) {
        val responseData =response!!.body().string()
        val jsonObject = JSONObject(responseData)
        hideProgressBAr()
        if(jsonObject.getString("status")=="1") {
            SessionManager.clearSession(this)
            val intent= Intent(applicationContext, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }


    }

    /**
     * Shared failure path for the logout call: the progress shown before the request is hidden and
     * the message is shown as a toast.
     */
    override fun onError(error: String?) {
        hideProgressBAr()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()

    }

    override fun onResume() {
        super.onResume()
        try {
            // setheader runs first because it copies the profile email into the session, and the
            // email check below depends on that value.
            setheader()
           badgeCountEmail(DataBaseHelper.getCountEmail(applicationContext))
           // Any failure while refreshing the header or badges is ignored, so a resume never stops
           // here.
           badgeCount(SessionManager.getBadgeCount(this))
        } catch (e: Exception) {
        }

        try {
            val emailme = SessionManager.getEmail(this);

            // An empty stored email counts as logged out: the session is cleared and LoginActivity
            // replaces the whole task.
            if(emailme=="")
            {
                SessionManager.clearSession(this)
                val intent= Intent(applicationContext, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }catch (e:Exception){

        }
    }

    /**
     * Refreshes both badges once fragments resume. Both badge methods catch their own errors, so
     * an exception here comes from reading the counts. That case is treated as stale app data, and
     * the user is logged out with a toast.
     */
    public override fun onResumeFragments() {
        super.onResumeFragments()
        try {
              badgeCount(SessionManager.getBadgeCount(this))
              badgeCountEmail(DataBaseHelper.getCountEmail(applicationContext))
        }
        catch (e:Exception){
            e.printStackTrace()
            Log.e("exception", Unit.toString())
            Toast.makeText(this, "Application Updated Please Login Again", Toast.LENGTH_SHORT).show()
            SessionManager.clearSession(this)
            val intent= Intent(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()

        }


    }



    /**
     * Each new intent delivered to this instance finishes it and starts a fresh DashBoardActivity,
     * so the drawer, header and content are rebuilt from scratch.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        finish()
        startActivity(Intent(this, DashBoardActivity::class.java))
    }
   /**
    * Posts the welcome notification at most once per install. The "first" flag in the default
    * shared preferences is read first and is set to true only after notify has been called.
    * Tapping the notification reopens this activity.
    */
   @SuppressLint("WrongConstant")
   fun timer() {

        val context: Context = this@DashBoardActivity
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val ispref = preferences.getBoolean("first", false)

        if (!ispref) {
            // Assigning intent here replaces the activity's own intent, which is then reused as
            // the notification's content target.
            intent = Intent(context, DashBoardActivity::class.java)

            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT )

            val notibuild = NotificationCompat.Builder(context)
            // setDefaults is called twice, and the later call wins, so only sound and lights are
            // the defaults here.
            notibuild.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.app_icon)
                    .setTicker(this@DashBoardActivity.getString(R.string.app_name))
                    .setContentTitle(this@DashBoardActivity.getString(R.string.app_name))
                    .setContentText("Welcome to " + SessionManager.getMarriage(context))
                    .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS)
                    .setContentIntent(pendingIntent).setContentInfo("Info")


            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Uses seconds since the epoch as the id, so posts made in different seconds do not
            // replace each other; for example 1700000000123 ms gives id 1700000000.
            val notificationId = (System.currentTimeMillis() / 1000).toInt()

            // Notification channels exist only from API 26, so the channel is registered before
            // notifying there.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                val notificationChannel = NotificationChannel("com.belvino",
                        "belvino", NotificationManager.IMPORTANCE_HIGH)
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(notificationChannel)

                } else {
                    TODO("VERSION.SDK_INT < O")
               }
            }
            notificationManager.notify(notificationId, notibuild.build())

            // mark the welcome notification as shown so it is not posted again on the next launch
            val editor = preferences.edit()
            editor.putBoolean("first", true)
            editor.apply()
        }
    }

    /**
     * Schedules a single wake-up alarm for the first itinerary row's arrival time, guarded by the
     * "alarm" preference so it is set only once. If the table has no rows, nothing is scheduled
     * and the flag stays false.
     */
    fun setAlaram(){
        try {
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val isprefalarm = preferences.getBoolean("alarm", false)

            if (!isprefalarm) {
                val cursor = DataBaseHelper.getalldata(this, "itinerary_details", false)

                if (cursor.moveToFirst()
                ) {
                    var arrival_date = cursor.getString(cursor.getColumnIndex("arrival_date"))
                    var arrival_time = cursor.getString(cursor.getColumnIndex("arrival_time"))
                    // Date and time are joined with one space to match the pattern below, e.g.
                    // "03/14/21" and "9:05 PM" become "03/14/21 9:05 PM".
                    var dateTime = arrival_date + " " + arrival_time


                    val dateFormat = SimpleDateFormat("MM/dd/yy h:mm a")
                    var date: Date? = null
                    // A parse failure leaves date null. The alarm call then throws, the outer
                    // catch swallows it, and the flag stays false, so the next onCreate tries
                    // again.
                    try {
                        date = dateFormat.parse(dateTime)
                        Log.e("${date!!.time}", "")
                        val formattedDate = dateFormat.format(date)
                        println(formattedDate)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    val myintent = Intent(this, MyBroadcastReceiver::class.java)
                    // Request code 0 with FLAG_UPDATE_CURRENT means each call reuses the same
                    // broadcast PendingIntent, so a newer alarm replaces an earlier one for
                    // MyBroadcastReceiver.
                    val pendingIntent = PendingIntent.getBroadcast(this, 0, myintent, PendingIntent.FLAG_UPDATE_CURRENT)
                    val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager


                    // RTC_WAKEUP takes wall-clock milliseconds, so the parsed date's epoch time is
                    // passed directly and the device wakes to deliver the broadcast.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, date!!.time, pendingIntent)

                    // mark the alarm as scheduled so it is not set again on the next launch
                    val editor = preferences.edit()
                    editor.putBoolean("alarm", true)
                    editor.apply()
                }
            }
        }
        catch (e:Exception){
            e.printStackTrace()

        }
    }
   /**
    * Builds the dashboard. It marks the user type, schedules the itinerary alarm, checks that the
    * session's wedding exists, loads the drawer entries, and wires the toolbar, drawer and
    * broadcast listeners. The first fragment is shown after a short delay.
    */
   @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dash_board)

        // The user type is written as "eo" here, and the badge-layout check below reads it back.
        SessionManager.setUserType(this,"eo")

        val resultIntent =
                Intent(
                        this,
                        DashBoardActivity::class.java
                )
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT)
        val calander = Calendar.getInstance()
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        val strDate = sdf.format(calander.time)


        setAlaram()
        drawerRecyclerView =findViewById(R.id.drawerRecyclerView)
        // No matching row in "weddings" for the session's wedding id sends the user to
        // LoginActivity. The welcome notification is posted only when the row exists.
        val cursor=   DataBaseHelper.getcheckenable(this,SessionManager.getWeddingid(this),"weddings","id")
        if (cursor.getCount()<=0)
        {
            val intent= Intent(applicationContext, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
        else
            timer()
        var typeList = ArrayList<DrawerItem>()
        try {
            // Each row returned for "1" in the "status" column of "menus" becomes one drawer
            // entry, in cursor order, built from navid, icon and title. Any read error sends the
            // user to login.
            val res = DataBaseHelper.getmenus(this, "1", "menus", "status")
            while (res.moveToNext()) {
                val navId = res.getString(res.getColumnIndex("navid"))
                val icon = res.getString(res.getColumnIndex("icon"))
                val title = res.getString(res.getColumnIndex("title"))

                typeList.add(DrawerItem(navId,icon,title))
            }
        }  catch (e:Exception) {

            val intent= Intent(applicationContext, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()


        }



        // The activity is passed as the click listener, so taps arrive in onMenuItemClick;
        // position 0 starts highlighted to match the home screen shown next.
        drawerAdapter = DrawerAdapter(this,this@DashBoardActivity,typeList)

        drawerRecyclerView.layoutManager = LinearLayoutManager(this)
        drawerRecyclerView.adapter = drawerAdapter
        drawerAdapter.selectedPosition = 0
        // Delayed post: the toolbar views passed to HomeFragment are only bound further down in
        // onCreate, and a posted callback runs only after onCreate returns, so every lateinit view
        // is set by then.
        Handler().postDelayed({
            fragment = HomeFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
            replaceFragment(fragment!!,"home")
        },100)

        // To open link on browser using textview
        val textLink = findViewById<TextViewRegular>(R.id.tv_powered_link)
        textLink.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse("http://www.vendor.example"))
                startActivity(intent)
            }

        })

        try {
            handler= Handler()
            // An empty Runnable gives runnable a value before any drawer close can post it.
            // Otherwise reading the lateinit field in onDrawerClosed would throw.
            runnable=  Runnable { }
            handler.post(runnable)
        }catch (e:Exception){
            e.printStackTrace()
        }


        // These shared toolbar widgets are handed to every fragment constructor, so fragments can
        // change the title, search and icons themselves.
        title_toolabar = findViewById(R.id.title_toolabar)
        search_view_ = findViewById(R.id.search_view)
        iv_search_=findViewById(R.id.iv_search)
        iv_menu_notification_=findViewById(R.id.iv_menu_notification)
        iv_menu_arrow_=findViewById(R.id.iv_menu_arrow)
        badge_layoutEmail=findViewById(R.id.badge_layout1)
        // Making the notification icon visible is what lets badgeCount update its badge, since
        // badgeCount skips work while the icon is hidden.
        iv_menu_notification_.visibility = View.VISIBLE

        if(SessionManager.getUserType(this)=="eo"){
            badge_layoutEmail.visibility = View.VISIBLE
        }
        else {
            badge_layoutEmail.visibility = View.GONE

        }
        iv_menu_notification_.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@DashBoardActivity,NotificationListActiviy::class.java))
            }

        })

        findViewById<ImageView>(R.id.iv_menu_arrow).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
             startActivity(Intent(this@DashBoardActivity,MessageFragment::class.java)) } })


        // setheader runs here so the drawer header is filled before first display; onResume
        // refreshes it again later.
        setheader()
         findViewById<ImageView>(R.id.nav_open_img).setOnClickListener(object: View.OnClickListener{
          override fun onClick(v: View?) {
              try {

                  UtilClass.hideSoftKeyboard(this@DashBoardActivity)
              }catch (e:Exception){

              }
             findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START)
          }

        })

        // The NavigationView menu is a second entry point that mirrors the adapter-driven list,
        // and the home item starts checked.
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this);
        findViewById<NavigationView>(R.id.nav_view).setCheckedItem(R.id.nav_leaderboard)
        title_toolabar.text = getString(R.string.rietimeline)
        // Opening search makes the view visible; onBackPressed closes it and hides it again.
        iv_search_!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {


                search_view_!!.setVisibility(View.VISIBLE)
                search_view_.showSearch()
            }
        })

        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(object:  DrawerLayout.DrawerListener{
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerOpened(drawerView: View) {

            }

            // The fragment chosen in the drawer is swapped in only after the drawer finishes
            // closing. runnable is then set to DashBoardActivityNoOp, so a later close does not
            // post the same swap again.
            override fun onDrawerClosed(drawerView: View) {
                handler.post(runnable)
                runnable = DashBoardActivityNoOp
            }

            override fun onDrawerStateChanged(newState: Int) {

            }

        })



        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                badgeCount(SessionManager.getBadgeCount(context))
            }
        }


        // Registered on the application context, so onDestroy must unregister it from that same
        // context.
        applicationContext.registerReceiver(receiver, IntentFilter("start.fragment.action"))


    }

    /**
     * Pairs with the registration in onCreate and unregisters the badge receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        applicationContext.unregisterReceiver(receiver)
    }

    /**
     * Maps a drawer entry's navid, trimmed of surrounding whitespace, to an action. Screen entries
     * set tag and fragment and move the adapter highlight to the tapped position. Other entries
     * start an activity, open a link, log out or call without changing the highlight. A navid with
     * no branch leaves fragment null and only closes the drawer.
     */
    override fun onMenuItemClick(position: Int, nav_id:String?) {
        fragment = null
        when(nav_id!!.trim()) {
            "nav_leaderboard" -> {
                tag = "home"
                fragment = HomeFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                drawerAdapter.selectedPosition=position
                drawerAdapter.notifyDataSetChanged()

            }
            "nav_event_timeline" -> {
                tag = "my_rie"
                    fragment = EventsFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                    drawerAdapter.selectedPosition=position
                    drawerAdapter.notifyDataSetChanged()

            }
            "abt_encasa" -> {
                tag = "Faq"
                    fragment = AboutFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                    drawerAdapter.selectedPosition=position
                    drawerAdapter.notifyDataSetChanged()

            }
            "nav_membersdirectory" -> {
                tag = "Guest"

                    fragment = MyEoMember(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                    drawerAdapter.selectedPosition=position
                    drawerAdapter.notifyDataSetChanged()
            }
            "nav_poweredby" -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse("http://www.vendor.example"))
                startActivity(intent)
            }
            "switch_act" -> {
                startActivity(Intent(this,SelectWedding::class.java))
            }
            "nav_itinerary" -> {
                tag = getString(R.string.eo_itinerary)

                    fragment = ItihnerayWeFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                    drawerAdapter.selectedPosition=position
                    drawerAdapter.notifyDataSetChanged()

            }
            "nav_choose_hotel" -> {
                tag = getString(R.string.eo_itinerary)
                fragment = ItineraryChooseFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                drawerAdapter.selectedPosition=position
                drawerAdapter.notifyDataSetChanged()
            }
            "nav_wishlist" -> {

                tag = "Wishlist"
                startActivity(Intent(this, WishlistViewActivity::class.java))

            }
            "nav_bride_family" -> {
                tag = "Host Team"

                    fragment = BrideGroomFragments(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                    drawerAdapter.selectedPosition=position
                    drawerAdapter.notifyDataSetChanged()


            }
            "nav_local_attraction" -> {
                tag = "Exhibitor"

                    fragment = LocalAtrractionFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                    drawerAdapter.selectedPosition=position
                    drawerAdapter.notifyDataSetChanged()


            }
            "nav_gallery" -> {
                tag = "gallery"

                    fragment = GalleryAlbumFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                    drawerAdapter.selectedPosition=position
                    drawerAdapter.notifyDataSetChanged()
            }
            "nav_tac" -> {
                tag = "Faq"

                    fragment = TermsFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                    drawerAdapter.selectedPosition=position
                    drawerAdapter.notifyDataSetChanged()
            }
            "nav_logout"-> {


                // Builds {"method":"logout","data":{"email","login_id","user_type"}}, with
                // login_id taken from the session's wedding id; the reply arrives in onSucces or
                // onError, which hide this progress bar.
                var jsondata = JSONObject()
                jsondata.put("method", "logout")
                var userData = JSONObject()
                userData.put("email", SessionManager.getEmail(this))
                userData.put("login_id", SessionManager.getWeddingid(this))
                userData.put("user_type", SessionManager.getUserType(this))
                jsondata.put("data", userData)
                Log.e("datarequest", "${jsondata}")
                showProgressBAr()
                val api = UniversalApiResponse()
                api.apicall(this, this, jsondata.toString())
            }

            "nav_concierge"-> {
                tag = "Help Desk"

                    fragment = ConciFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                    drawerAdapter.selectedPosition=position
                    drawerAdapter.notifyDataSetChanged()
            }
            "nav_call" -> {

                // Placing a call needs a permission and a confirmation dialog, both handled in
                // checkMarshmallowPermission.
                checkMarshmallowPermission()
            }
            "nav_speakers" -> {
                tag = "Speakers"
                fragment = SpeakersFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                drawerAdapter.selectedPosition=position
                drawerAdapter.notifyDataSetChanged()
            }
            "nav_sponsors" -> {
                tag = "Sponsors"
                fragment = SponnsersFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                drawerAdapter.selectedPosition=position
                drawerAdapter.notifyDataSetChanged()
            }
            "nav_exhibitors" -> {
                tag = "Exhibitor"
                fragment = ExhibitorsFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                drawerAdapter.selectedPosition=position
                drawerAdapter.notifyDataSetChanged()
            }
            "nav_offers" -> {
                tag = "Offers"
                // OfferFragment receives none of the toolbar widgets, so the title is set here
                // instead.
                title_toolabar.text = tag
                fragment = OfferFragment()
                drawerAdapter.selectedPosition=position
                drawerAdapter.notifyDataSetChanged()
            }
            "nav_alerts" -> {
                tag = "Alerts"
                fragment = AlertsFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                drawerAdapter.selectedPosition=position
                drawerAdapter.notifyDataSetChanged()
            }
            "nav_faq" -> {
                tag = "Faq"
                fragment = FaqFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                drawerAdapter.selectedPosition=position
                drawerAdapter.notifyDataSetChanged()
            }
            "faq_act" -> {
                startActivity(Intent(this,FaqActivity::class.java))
            }
            "nav_food_menu" -> {
                tag = "Food Menu"
                fragment = FoodMenuTabFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
                drawerAdapter.selectedPosition=position
                drawerAdapter.notifyDataSetChanged()
            }
        }

        // runnable must be replaced before the drawer is closed, because the close callback posts
        // whatever runnable holds at that moment.
        if(fragment!=null) {
            runnable = object : Runnable {
                override fun run() {
                    replaceFragment(fragment!!,tag)

                }

            }

        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
    }


    /**
     * Shows the notification badge only while the bell icon is visible. A count of 0 hides it, and
     * counts above 99 show "99+", so 150 shows "99+" and 7 shows "7". Errors, including use before
     * the views are bound, are caught and printed.
     */
    fun badgeCount(count:Int){
        try {
            if (iv_menu_notification_.visibility == View.VISIBLE) {
                if (count == 0) findViewById<TextView>(R.id.badge_notification_1).visibility = View.GONE
               else findViewById<TextView>(R.id.badge_notification_1).visibility = View.VISIBLE
                if (count > 99) {
                    findViewById<TextView>(R.id.badge_notification_1).text = "99+"
                }
                else {
                    findViewById<TextView>(R.id.badge_notification_1).text = "$count"
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     * Same rules as badgeCount, applied to the second badge and gated on the message icon's
     * visibility; the count comes from DataBaseHelper.getCountEmail.
     */
    fun badgeCountEmail(count:Int){
        try {
            if (iv_menu_arrow_.visibility == View.VISIBLE) {
                if (count == 0) findViewById<TextView>(R.id.badge_notification_2).visibility = View.GONE else findViewById<TextView>(R.id.badge_notification_2).visibility = View.VISIBLE
                if (count > 99) {
                    findViewById<TextView>(R.id.badge_notification_2).text = "99+"
                }
                else {
                    findViewById<TextView>(R.id.badge_notification_2).text = "$count"

                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }



    /**
     * Opens a popup menu under the message icon. Each row starts its screen and dismisses the
     * popup. Logout here clears the session locally without the server request used by the
     * drawer's logout.
     */
    fun showDialogue() {
            var ll_logout:LinearLayout
            var ll_myprofile:LinearLayout
            var ll_faq:LinearLayout
            var ll_setting:LinearLayout
            var ll_termcondition:LinearLayout
            var ll_message:LinearLayout
            var ll_notification:LinearLayout

            var popup = PopupWindow(this)
            val layout =  getLayoutInflater().inflate(R.layout.popup,null)
            popup.setContentView(layout)
            // Set content width and height


            popup.height = WindowManager.LayoutParams.WRAP_CONTENT
            popup.width = WindowManager.LayoutParams.WRAP_CONTENT
            // Closes the popup window when touch outside of it - when looses focus
            popup.isOutsideTouchable = true
            popup.isFocusable = true
            // A background drawable is set so that outside touches can dismiss the popup, which
            // some platform versions require.
            popup.setBackgroundDrawable(BitmapDrawable())
            YoYo.with(Techniques.FadeIn).duration(700).playOn(layout)
            // Show anchored to the message icon
            popup.showAsDropDown(findViewById<ImageView>(R.id.iv_menu_arrow),40,10)
            ll_logout=layout.findViewById<LinearLayout>(R.id.ll_logout)
            ll_myprofile=layout.findViewById<LinearLayout>(R.id.ll_myprofile)
            ll_faq=layout.findViewById<LinearLayout>(R.id.ll_faq)
            ll_notification=layout.findViewById<LinearLayout>(R.id.ll_notification)
            ll_setting=layout.findViewById<LinearLayout>(R.id.ll_setting)
            ll_termcondition=layout.findViewById<LinearLayout>(R.id.ll_termcondition)

            ll_message=layout.findViewById<LinearLayout>(R.id.ll_message)
            ll_message.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View?) {

                    startActivity(Intent(this@DashBoardActivity,MessageFragment::class.java))

                    popup.dismiss()
                }

            })
            ll_notification.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View?) {
                    startActivity(Intent(this@DashBoardActivity,NotificationListActiviy::class.java))
                    popup.dismiss()
                }

            })
            ll_termcondition.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View?) {
                    startActivity(Intent(this@DashBoardActivity,TermsActivity::class.java))
                    popup.dismiss()
                }

            })
            ll_setting.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View?) {
                    startActivity(Intent(this@DashBoardActivity,ForgotPasswordActivity::class.java))
                    popup.dismiss()
                }

            })
            ll_faq.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View?) {
                    startActivity(Intent(this@DashBoardActivity,FaqActivity::class.java))
                    popup.dismiss()
                }

            })
            ll_logout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    SessionManager.clearSession(this@DashBoardActivity)
                    // finishAffinity closes the activities in this task before LoginActivity
                    // starts in a cleared task, so Back cannot return to the dashboard.
                    finishAffinity()
                    popup.dismiss()
                    val intent= Intent(applicationContext, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)

                }

            })
            ll_myprofile.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    startActivity(Intent(this@DashBoardActivity, Profile_Activtiy::class.java))
                    popup.dismiss()
                }

            })


    }


    /**
     * Fills the drawer header from the first "my_profile" row: display name, profile image and the
     * wedding name from the session. It also writes the profile email into the session, which
     * onResume's login check relies on. Any failure is logged and the header keeps its previous
     * contents.
     */
    fun setheader() {
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        val nav_Menu = navigationView.menu

        var menuTitle = SpannableString(getString(R.string.thesadiapp))
        menuTitle.setSpan(RelativeSizeSpan(0.8f), 0, menuTitle.length, 0)

        val navheader = navigationView.findViewById<LinearLayout>(R.id.ll_nav_header)
        val tv_navname = navigationView.findViewById<TextView>(R.id.tv_nav_name)
        val tv_shaadi_name = navigationView.findViewById<TextView>(R.id.tv_shaadi_name)
        val profile_image = navigationView.findViewById<ImageView>(R.id.imageView)


        tv_shaadi_name.text= SessionManager.getMarriage(this)
        try {
            val cursor = DataBaseHelper.getalldata(this, "my_profile", false)
            if (cursor != null && cursor.moveToFirst()) {
                val fname: String
                var lName = ""
                SessionManager.setEmail(this, cursor.getString(cursor.getColumnIndex("email")))
                try {
                    // A missing last_name column is tolerated; lName then stays empty.
                    lName = cursor.getString(cursor.getColumnIndex("last_name"))
                } catch (e: Exception) {
                }

                // Treats null, the literal text "Null" and empty as no last name, so the joined
                // name has only a trailing space, which the split below drops.
                if (lName == null || lName == "Null" || lName == "") {
                    lName = ""
                }
                fname = cursor.getString(cursor.getColumnIndex("first_name")).trim() + " " + lName.trim()
                fullname = ""
             // Each non-empty word gets an upper-case first letter, and each is preceded by a
             // space. For example, " al bo " and "cy" give "al bo cy", which becomes " Al Bo Cy".
             val   nameParts = fname.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (i in nameParts.indices) {
                    if (nameParts[i] != "") {
                        val capitalizedPart = nameParts[i].substring(0, 1).toUpperCase() + nameParts[i].substring(1)
                      fullname=  fullname + " " +capitalizedPart

                    }
                }
                var email = cursor.getString(cursor.getColumnIndex("email"))
                var user_image = cursor.getString(cursor.getColumnIndex("user_image"))
                tv_navname.text = fullname
                // The image is loaded only when the column is non-null; Glide shows the
                // placeholder while loading and caches both the original and transformed results
                // on disk.
                if (user_image != null) {
                    val imgprofile = UtilClass.CloudinaryFace(this, user_image)
                    val requestOptions = RequestOptions()
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.drawable.iconblur).centerCrop().dontTransform()

                    Glide.with(this)
                            .load(imgprofile)
                            .apply(requestOptions)
                            .into(profile_image)
                }
            } else {
                Log.e("setHeader", cursor.getCount().toString())
            }
        } catch (e: Exception) {
            Log.e("error dashboard", "" + e.toString())
        }


        // Tapping the header opens the profile and closes the drawer.
        navheader.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@DashBoardActivity, Profile_Activtiy::class.java))
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
            }

        })
    }


    /**
     * NavigationView counterpart of onMenuItemClick for a smaller set of ids. It uses the same
     * tags and the same deferred swap, but it leaves the adapter highlight unchanged. Returning
     * true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        fragment = null

        when (item.itemId) {
            R.id.nav_leaderboard -> {
                tag = "home"
                fragment = HomeFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
            }
            R.id.nav_event_timeline -> {
                tag = "my_rie"
                    fragment = EventsFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)

            }
            R.id.nav_bride_family -> {
                tag = "Host Team"

                    fragment = BrideGroomFragments(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)

            }
            R.id.nav_local_attraction -> {
                tag = "Exhibitor"

                    fragment = LocalAtrractionFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)

            }
            R.id.nav_itinerary -> {
                tag = getString(R.string.eo_itinerary)

                    fragment = ItihnerayWeFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)

            }
            R.id.nav_gallery -> {
                tag = "gallery"

                    fragment = GalleryAlbumFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)

            }

            R.id.nav_membersdirectory -> {
                tag = "Guest"

                    fragment = MyEoMember(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)

            }
            R.id.nav_tac -> {
                tag = "Faq"

                    fragment = TermsFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)

            }

            R.id.nav_wishlist -> {
                tag = "Wishlist"
                startActivity(Intent(this, WishlistViewActivity::class.java))


            }

            R.id.nav_poweredby -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse("http://www.vendor.example"))
                startActivity(intent)
            }
            R.id.nav_logout -> {

                var jsondata = JSONObject()
                jsondata.put("method", "logout")
                var userData = JSONObject()
                userData.put("email", SessionManager.getEmail(this))
                userData.put("login_id", SessionManager.getWeddingid(this))
                userData.put("user_type", SessionManager.getUserType(this))
                jsondata.put("data", userData)
                Log.e("datarequest", "${jsondata}")
                showProgressBAr()
                val api = UniversalApiResponse()
                api.apicall(this, this, jsondata.toString())

            }

            R.id.nav_concierge -> {
                tag = "Help Desk"

                    fragment = ConciFragment(title_toolabar,search_view_,iv_search_,iv_menu_notification_,iv_menu_arrow_)
            }
            R.id.nav_call -> {

                checkMarshmallowPermission()


            }


        }

        if(fragment!=null) {
            runnable = object : Runnable {
                override fun run() {
                    replaceFragment(fragment!!,tag)

                }

            }

        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
        return true
    }

    /**
     * Swaps the fragment into main_layout and records the swap on the back stack under the given
     * name. Names repeat across screens, such as "Faq" and "Exhibitor", but that only labels
     * entries. Any exception, such as a commit after the state is saved, is swallowed and the
     * content stays unchanged.
     */
    fun replaceFragment(fragment: Fragment,stack:String) {
        try {
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()

            fragmentTransaction.replace(R.id.main_layout, fragment)
            fragmentTransaction.addToBackStack(stack)
            fragmentTransaction.commit()
        }
        catch (e:Exception){

        }
    }


    /**
     * From API 23, CALL_PHONE is requested at runtime with request code 1, and the confirmation
     * dialog is shown from onRequestPermissionsResult. On older versions the permission is granted
     * at install, so the dialog is shown directly. The number dialled is the call_number string
     * resource.
     */
    @SuppressLint("MissingPermission")
    private fun checkMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.CALL_PHONE), 1)
        } else {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle(getString(R.string.app_name))
                    .setMessage("Are you sure you want to call ?")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Yes", object : DialogInterface.OnClickListener{
                        override fun onClick(di: DialogInterface?, i: Int) {

                            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.call_number)))
                            startActivity(intent)
                        }

                    })
                    .setNegativeButton("No", null).show()
        }
    }

    /**
     * Only request code 1, the call permission, is handled. A grant shows the call confirmation, a
     * denial shows a toast, and an empty result array from a cancelled request does neither.
     */
    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val alertDialog = AlertDialog.Builder(this)
                    alertDialog.setTitle(getString(R.string.app_name))
                            .setMessage("Are you sure you want to call ?")
                            .setIcon(R.drawable.app_icon)
                            .setPositiveButton("Yes", object : DialogInterface.OnClickListener{
                                override fun onClick(di: DialogInterface?, i: Int) {
                                    val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.call_number)))
                                    startActivity(intent)
                                }

                            }).setNegativeButton("No", null).show()
                } else if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Log.e("--per1", "permission denied")
                    Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Back is handled in order: close an open search, then an open drawer, then leave the app from
     * HomeFragment, then pop a back-stack entry. With nothing to pop, the selection is reset to
     * home and HomeFragment is shown.
     */
    override fun onBackPressed() {
        if (search_view_.isSearchOpen()) {
            search_view_.closeSearch();
            search_view_.setVisibility(View.GONE)
        } else if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START);
        } else {
            // fragment is reused to hold the current content when it is a HomeFragment, or null
            // otherwise, which replaces any drawer selection still stored in it.
            fragment = supportFragmentManager.findFragmentById(R.id.main_layout) as? HomeFragment

            if(fragment!=null) {

                finish()
            }
            else {
                val fragmentManager: FragmentManager = getSupportFragmentManager()
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack()
                } else {
                    drawerAdapter.selectedPosition = 0
                    drawerAdapter.notifyDataSetChanged()
                    findViewById<NavigationView>(R.id.nav_view).setCheckedItem(R.id.nav_leaderboard)

                    // Posts the home swap at once rather than waiting for a drawer close, because
                    // the drawer is already closed on this path.
                    handler = Handler()
                    fragment = HomeFragment(
                        title_toolabar,
                        search_view_,
                        iv_search_,
                        iv_menu_notification_,
                        iv_menu_arrow_
                    )
                    if (fragment != null) {
                        runnable = object : Runnable {
                            override fun run() {
                                replaceFragment(fragment!!, "home")
                            }
                        }
                        handler.post(runnable)
                    }
                }
            }
        }
    }




}
