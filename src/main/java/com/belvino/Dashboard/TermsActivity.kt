/*
 * Shows fixed terms text in a WebView, with a back arrow in the toolbar and the toolbar's
 * notification, email and arrow badges hidden. The text is held as one string whose line breaks
 * are literal backslash-n pairs. These are turned into <br> tags, and the result is placed in a
 * justified HTML body before loading. The back arrow and the button both just finish the activity.
 * The checkbox only updates a flag local to onCreate.
 */
package com.belvino.Dashboard

import android.os.Bundle
import android.support.v7.widget.AppCompatCheckBox
import android.view.View
import android.widget.Button
import com.belvino.R
import com.belvino.utils.CommonActivity
import kotlinx.android.synthetic.main.loginbeforeterms.*
import java.util.Locale

class TermsActivity : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loginbeforeterms)
        // The leading spaces are part of the displayed title text.
        tv_title_toolbar.text = "  Terms and Conditions"
        iv_menu_notification.visibility = View.GONE
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.visibility = View.VISIBLE
        nav_open_img.setOnClickListener {
            finish()
        }

        badge_layoutEmail.visibility = View.GONE
        iv_menu_arrow.visibility = View.GONE
        badge_notification_2.visibility = View.GONE
        // Starts true and is written only by the checkbox listener below; it exists only within
        // onCreate's scope.
        var checked = true
        var checkbox_terms = findViewById<AppCompatCheckBox>(R.id.checkbox_terms)
        checkbox_terms.setOnCheckedChangeListener { _, ischecked ->
            checked = ischecked

        }
        // Each "\\n" here is a backslash followed by n in the string value, not a real newline.
        // The replace below matches that exact two-character form, so edited text must keep it for
        // breaks to appear.
        var mData = "Thank you for visiting My Wedding App Lite mobile applications. By using My Wedding App Lite, you agree to be bound by these Terms and conditions, to the collection and use of your information and any additional terms and conditions that are referenced below or otherwise may apply to specific areas of, or offerings on or through, the Application. Please read these Terms and Conditions carefully before using or accessing the application. These Terms and conditions supersede any prior Terms and Conditions and apply to all visitors, users, vendors and others who use or access the App (all of the foregoing, collectively “Users”). \\n" +
                "\\n" +
                "You represent that you are legally able to accept these terms and conditions and affirm that you are of legal age to form a binding contract or have obtained parental or guardian consent to do so. If you do not agree to these terms and conditions, you may not use the product.\\n" +
                "We reserve the right to change these terms and conditions at any time. Such changes will be effective when posted, provided that we may only amend the alternative dispute resolution, venue and time limit of claims provisions to the extent allowed by applicable law. By continuing to use the application after we post any such changes, you accept the Terms and Conditions as modified. \\n" +
                "Fostering a positive, inclusive, and safe environment.\\n" +
                "\\n" +
                "We develop and use tools and offer resources to our users that help to make their experiences positive and inclusive, including when we think they might need help. We also have teams and systems that work to combat abuse and violations of our Terms and policies, as well as harmful and deceptive behaviour. We use all the information we have-including your information-to try to keep our platform secure. We can also remove the misuse or harmful content from the application. \\n" +
                "\\n" +
                "Content Removal and Disabling or Terminating Your Account\\n" +
                "We can remove any content or information you share on the Service if we believe that it violates these Terms of Use, our policies or we are permitted or required to do so by law. We can refuse to provide or stop providing all or part of the Service to you (including terminating or disabling your account) immediately to protect our community or services, or if you create risk or legal exposure for us, violate these Terms of Use or our policies, if you repeatedly infringe other people's intellectual property rights, or where we are permitted or required to do so by law. If we take action to disable or terminate your account, we will notify you where appropriate. If you believe your account has been terminated in error, or you want to disable or permanently delete your account, you can manually contact us we will revoke your account.\\n" +
                "Harassment in any manner or form on My Wedding App Lite, including via chat, or by use of obscene or abusive language, is strictly forbidden. Using or uploading such objectionable content may lead to an account-ban, permanently or temporarily."
        // The single %s receives the whole text as an argument, so a percent sign inside mData is
        // inserted as-is and not treated as a format code.
        var templateString = "<html><body style='text-align:justify;'>%s</body></html>"

        // For example, a value "A\n\nB" written with backslash-n pairs becomes "A<br><br>B", which
        // HTML renders as a blank line between paragraphs.
        mData = mData.replace("\\n", "<br>")
        // The template has only a %s, so fixing Locale.US keeps the output the same on every
        // device locale.
        val text = java.lang.String.format(Locale.US, templateString, mData)
        // The MIME type declares UTF-8 so that non-ASCII characters in the text, such as the curly
        // quotes, are read with that charset.
        wv_data!!.loadData(
            text,
            "text/html; charset=utf-8", "UTF-8"
        )

        // Despite its id, this button only closes the screen and returns to the previous activity,
        // whatever the checkbox state.
        var btn_login = findViewById<Button>(R.id.btn_login)
        btn_login.setOnClickListener {
            finish()
        }
    }
}
