/*
 * Hosts the intro walkthrough. It wires an IntroAdapter into a ViewPager, links a dot indicator to
 * the pager, and drives the Next and Back buttons. onCreate installs the first button handlers.
 * After that, a page-change listener swaps the Next label and handler each time a page is
 * selected, so on the last page Next closes this screen and opens login.
 */
package com.zaltefen.education.home.intro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.zaltefen.config.App
import com.zaltefen.education.R
import com.zaltefen.education.loginregister.LoginActivity
import com.zaltefen.global.baseclass.BaseActivity
import com.zaltefen.view.ViewPagerDotIndicator

class IntroNewActivity: BaseActivity(){

    companion object {

        /**
         * Launches this screen from the given activity with a plain explicit intent.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, IntroNewActivity::class.java))
        }
    }

    lateinit var adapter: IntroAdapter

    fun setupViewPager() {
        adapter = IntroAdapter(this)

        val vpIntro = findViewById<ViewPager>(R.id.vpIntro)
        vpIntro.adapter = adapter

        findViewById<ViewPagerDotIndicator>(R.id.layoutDots).setHighlighted()
        findViewById<ViewPagerDotIndicator>(R.id.layoutDots).setViewPager(findViewById<ViewPager>(R.id.vpIntro))

        findViewById<ViewPager>(R.id.vpIntro).addOnPageChangeListener(object : android.support.v4.view.ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // ViewPager calls this only when the page changes, not for the initial page. Page 0
            // therefore keeps the handlers set in onCreate until the user moves.
            override fun onPageSelected(position: Int) {
                when(position) {
                    // Page 3 is the last of IntroAdapter's four pages.
                    3 -> {
                        findViewById<TextView>(R.id.tvNext).text = getString(com.conicle.cimb.prod.R.string.walkthrough_finish)
                        findViewById<RelativeLayout>(R.id.btnNext).setOnClickListener( object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // finish only schedules closing, so this activity can still start
                                // the login screen afterwards.
                                finish()
                                LoginActivity.startLoginWithOptions(
                                        this@IntroNewActivity, false, null)
                            }
                        })
                    }

                    else -> {
                        findViewById<TextView>(R.id.tvNext).text = getString(com.conicle.cimb.prod.R.string.walkthrough_next)
                        // Every other page advances by one. This also undoes the finish handler if
                        // the user swipes back from the last page.
                        findViewById<RelativeLayout>(R.id.btnNext).setOnClickListener( object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                findViewById<ViewPager>(R.id.vpIntro).setCurrentItem(findViewById<ViewPager>(R.id.vpIntro).currentItem + 1)
                            }
                        })
                    }
                }

                // Back is hidden on the first page, because there is no page before it.
                when(position) {
                    0 -> {findViewById<RelativeLayout>(R.id.btnBack).visibility = RelativeLayout.GONE}
                    else -> {findViewById<RelativeLayout>(R.id.btnBack).visibility = RelativeLayout.VISIBLE}
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.conicle.cimb.prod.R.layout.activity_intro)


        setupViewPager()


        findViewById<TextView>(R.id.tvNext).typeface = App.typeface
        findViewById<TextView>(R.id.tvNextHidden).typeface = App.typeface
        findViewById<TextView>(R.id.tvBack).typeface = App.typeface

        // This Next handler covers the first page, where onPageSelected never fires. Later page
        // selections replace it.
        findViewById<RelativeLayout>(R.id.btnNext).setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<ViewPager>(R.id.vpIntro).setCurrentItem(findViewById<ViewPager>(R.id.vpIntro).currentItem + 1)
            }
        })

        // Back moves one page earlier. The listener hides it again whenever page 0 is reselected.
        findViewById<RelativeLayout>(R.id.btnBack).setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<ViewPager>(R.id.vpIntro).setCurrentItem(findViewById<ViewPager>(R.id.vpIntro).currentItem - 1)
            }
        })




    }
}
