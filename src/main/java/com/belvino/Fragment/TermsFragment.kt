/*
 * Shows a static terms-and-conditions text in a WebView and sets up the host activity's shared
 * toolbar for this screen. The activity passes the five toolbar views through the secondary
 * constructor. When the system re-creates the fragment with the no-arg constructor, those views
 * stay unset and are looked up again in onResume. onCreateView inflates the layout and hands it to
 * init, which builds the HTML page and loads it. onResume then sets toolbar visibility and title
 * each time the screen comes to the front.
 */
package com.belvino.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.belvino.R

import java.util.Locale

@SuppressLint("ValidFragment")
class TermsFragment() : Fragment() {
    lateinit var title_toolabar: TextView
    lateinit var search_view_: MaterialSearchView
    lateinit var iv_search_: ImageView
    lateinit var iv_menu_notification_: ImageView
    lateinit var iv_menu_arrow_: ImageView

    /**
     * Assigns all five toolbar views together, which lets onResume treat one of them as the marker
     * for the whole set.
     */
    constructor(title_toolabar: TextView, search_view_: MaterialSearchView, iv_search_: ImageView, iv_menu_notification_: ImageView, iv_menu_arrow_: ImageView) : this() {
        this.title_toolabar = title_toolabar
        this.search_view_ = search_view_
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }

    private var position: Int = 0
    /**
     * Null until init runs from onCreateView; later access uses a non-null assertion, so it must
     * not be touched before the view exists.
     */
    internal var wv_data: WebView? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_termsandcondition, container, false)
        init(view)
        return view
    }


    fun init(rootView: View) {
        // ViewCompat applies the elevation only on platform versions that support it and does
        // nothing on older ones; the value is in pixels.
        ViewCompat.setElevation(rootView, 50f)
        wv_data = rootView.findViewById(R.id.wv_data) as WebView
        val btn_filter = rootView.findViewById(R.id.btn_filter) as Button
        // GONE rather than INVISIBLE, so the button takes no space in the layout.
        btn_filter.setVisibility(View.GONE)
        // Locale.US keeps formatting independent of the device locale; the only placeholder is %s,
        // so the terms text is placed verbatim inside a body styled with justified alignment.
        val pageData = String.format(Locale.US, "<html><body style='text-align:justify;'>%s</body></html>",
                "Thank you for visiting My Wedding App Lite mobile applications. By using My Wedding App Lite, you agree to be bound by these Terms and conditions, to the collection and use of your information and any additional terms and conditions that are referenced below or otherwise may apply to specific areas of, or offerings on or through, the Application. Please read these Terms and Conditions carefully before using or accessing the application. These Terms and conditions supersede any prior Terms and Conditions and apply to all visitors, users, vendors and others who use or access the App (all of the foregoing, collectively “Users”). \\n\\n" +
                        "You represent that you are legally able to accept these terms and conditions and affirm that you are of legal age to form a binding contract or have obtained parental or guardian consent to do so. If you do not agree to these terms and conditions, you may not use the product.\\n" +
                        "We reserve the right to change these terms and conditions at any time. Such changes will be effective when posted, provided that we may only amend the alternative dispute resolution, venue and time limit of claims provisions to the extent allowed by applicable law. By continuing to use the application after we post any such changes, you accept the Terms and Conditions as modified. \\n" +
                        "Fostering a positive, inclusive, and safe environment.\\n" + "\\n" +
                        "We develop and use tools and offer resources to our users that help to make their experiences positive and inclusive, including when we think they might need help. We also have teams and systems that work to combat abuse and violations of our Terms and policies, as well as harmful and deceptive behaviour. We use all the information we have-including your information-to try to keep our platform secure. We can also remove the misuse or harmful content from the application. \\n" +
                        "\\n" + "Content Removal and Disabling or Terminating Your Account\\n" +
                        "We can remove any content or information you share on the Service if we believe that it violates these Terms of Use, our policies or we are permitted or required to do so by law. We can refuse to provide or stop providing all or part of the Service to you (including terminating or disabling your account) immediately to protect our community or services, or if you create risk or legal exposure for us, violate these Terms of Use or our policies, if you repeatedly infringe other people's intellectual property rights, or where we are permitted or required to do so by law. If we take action to disable or terminate your account, we will notify you where appropriate. If you believe your account has been terminated in error, or you want to disable or permanently delete your account, you can manually contact us we will revoke your account.\\n" +
                        "Harassment in any manner or form on My Wedding App Lite, including via chat, or by use of obscene or abusive language, is strictly forbidden. Using or uploading such objectionable content may lead to an account-ban, permanently or temporarily.")
        // Literal "\n" markers in the text become HTML line breaks
        var data: String = pageData.replace("\\n", "<br>")
        // The charset in the MIME type makes the WebView decode the text's non-ASCII characters,
        // such as the curly quotes, as UTF-8.
        wv_data!!.loadData(data, "text/html; charset=utf-8", "UTF-8")
    }

    /**
     * Runs on every return to the foreground, not only at creation, so the toolbar shows this
     * screen's state each time it becomes visible again.
     */
    override fun onResume() {
        super.onResume()
        // Only title_toolabar is checked because the constructor and this block always assign the
        // five views together.
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view_ = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }

        // Title, notification icon and iv_menu_arrow_ are shown, while the search box and search
        // icon are hidden for this page.
        title_toolabar.setVisibility(View.VISIBLE)
        search_view_.setVisibility(View.GONE)
        iv_search_.setVisibility(View.GONE)
        iv_menu_notification_.setVisibility(View.VISIBLE)
        iv_menu_arrow_.setVisibility(View.VISIBLE)
        title_toolabar.setText("T&C");
    }


}
