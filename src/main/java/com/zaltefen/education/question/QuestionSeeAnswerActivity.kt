/*
 * Shows a read-only review of a quiz attempt's answers, one pager page per section, moved only
 * with back and next buttons because swiping is turned off. The start helper packs the ids into an
 * intent; onCreate reads them back, wires the pager and buttons, and on a fresh start fetches the
 * sections from the server. A successful fetch stores the response in mResponse and builds the
 * adapter pages. When the activity is recreated, mResponse is saved and restored through Parceler,
 * so the pages are rebuilt without fetching again. Both the page listener and showPages read
 * mResponse, so it must be set before any page exists.
 */
package com.zaltefen.education.question

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zaltefen.education.R
import com.zaltefen.global.Url
import com.zaltefen.global.baseclass.BaseActivity
import com.zaltefen.response.QuestionResponse
import com.zaltefen.view.question.NonSwipeableViewPager
import com.google.gson.Gson
import com.loopj.android.http.BaseJsonHttpResponseHandler

import cz.msebera.android.httpclient.Header

import java.io.Serializable

import org.parceler.Parcels

class QuestionSeeAnswerActivity : BaseActivity(), View.OnClickListener {

    /**
     * Defaults to "0" and keeps that value when the intent carries no extras bundle.
     */
    private var scoreId: String = "0"
    private var orderId: String? = null
    private var questionId: String? = null
    private var questionName: String? = null
    private var matId: String? = null
    private var courseId: String? = null
    private var programId: String? = null
    private var timeLimit: Int? = null
    /**
     * Built once by showPages and reused on later calls. Only this activity can replace it.
     */
    var adapter: PagerAdapter? = null
        private set

    /**
     * Set either by a successful fetch or by state restore. Until then it is uninitialized, which
     * is why onSaveInstanceState checks isInitialized.
     */
    lateinit var mResponse: QuestionResponse

    companion object {
        val EXTRAS_SCORE_ID = "EXTRAS_SCORE_ID"
        val questionIdKey = "EXTRA_QUESTION_ID"
        val questionNameKey = "EXTRA_QUESTION_NAME"
        val matIdKey = "EXTRA_MAT_ID"
        val courseIdKey = "EXTRA_COURSE_ID"
        val programIdKey = "EXTRA_PROGRAM_ID"
        val timeLimitKey = "EXTRA_TIMELIMIT"
        val orderIdKey = "EXTRA_ORDERID"
        /**
         * Bundle key under which the wrapped response is saved across recreation.
         */
        val KEY = "key"

        fun start(activity: Activity, scoreId: String?, questionId: String?, programId: String?, courseId: String?, questionName: String,
                  orderId: String?, matId: String?, timeLimit: Int?) {
            val intent = Intent(activity, QuestionSeeAnswerActivity::class.java)
            intent.putExtra(EXTRAS_SCORE_ID, scoreId)
            intent.putExtra(questionIdKey, questionId)
            intent.putExtra(questionNameKey, questionName)
            intent.putExtra(orderIdKey, orderId)
            intent.putExtra(matIdKey, matId)
            intent.putExtra(programIdKey, programId)
            intent.putExtra(courseIdKey, courseId)
            // The cast selects the Serializable overload so a null limit can be passed.
            // readIntentExtras reads it back with getIntExtra.
            intent.putExtra(timeLimitKey, timeLimit as Serializable?)
            activity.startActivity(intent)
        }
    }

    /**
     * Does nothing when the intent has no extras. The optional ids are read only if present, so
     * absent ones stay null and reach the fetch URL that way.
     */
    fun readIntentExtras() {
        val bundle = intent.extras
        if (bundle != null) {
            scoreId = bundle.getString(EXTRAS_SCORE_ID)
            questionId = intent.getStringExtra(questionIdKey)
            questionName = intent.getStringExtra(questionNameKey)

            if (intent.hasExtra(orderIdKey))
                orderId = intent.getStringExtra(orderIdKey)

            if (intent.hasExtra(matIdKey))
                matId = intent.getStringExtra(matIdKey)

            if (intent.hasExtra(programIdKey))
                programId = intent.getStringExtra(programIdKey)

            if (intent.hasExtra(courseIdKey))
                courseId = intent.getStringExtra(courseIdKey)

            if (intent.hasExtra(timeLimitKey))
                // If the caller passed a null limit, the key still exists and getIntExtra falls
                // back to 0, so timeLimit becomes 0 rather than null.
                timeLimit = intent.getIntExtra(timeLimitKey,0)
        }
    }

    /**
     * Applies the app font and sets the text on every call, so it can be reused for each page
     * change.
     */
    override fun setupActionBar(title: String?) {
        findViewById<TextView>(R.id.text_title).typeface = fontApp()
        findViewById<TextView>(R.id.text_title).text = title
    }

    /**
     * The listener keeps the title and buttons in step with the page. For example, selecting
     * position 1 of 5 sections shows "Section 2 of 5", shows back and keeps next. Selecting the
     * last page hides next, and selecting page 0 hides back.
     */
    fun setupViewPager() {
        findViewById<NonSwipeableViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {


            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Safe to read mResponse here because pages exist only after showPages, which runs
                // after mResponse is assigned.
                setupActionBar(String.format("Section %s of %s", (position + 1), mResponse.sectionQuestionList.size))
                if (position == adapter!!.count - 1)
                    setNextEnabled(false)
                else
                    setNextEnabled(true)

                if (position == 0)
                    findViewById<LinearLayout>(R.id.btn_back).visibility = View.INVISIBLE
                else
                    findViewById<LinearLayout>(R.id.btn_back).visibility = View.VISIBLE

            }
        })
        // Swiping is disabled, so the back and next handlers in onClick are the only way to change
        // pages.
        findViewById<NonSwipeableViewPager>(R.id.viewpager).setPagingEnabled(false)

        findViewById<LinearLayout>(R.id.btn_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.btn_next).setOnClickListener(this)
    }

    /**
     * Changes visibility, colours, icon and click listener together. Clearing the listener when
     * disabled means taps do nothing even if the view were visible again. The label is reset in
     * both cases.
     */
    fun setNextEnabled(enabled: Boolean) {
        if (enabled) {
            findViewById<LinearLayout>(R.id.btn_next).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_next).setTextColor(resources.getColor(com.conicle.cimb.prod.R.color._fff))
            findViewById<LinearLayout>(R.id.btn_next).setBackgroundResource(com.conicle.cimb.prod.R.drawable.btn_back_in_activity_question)
            findViewById<ImageView>(R.id.arrow_next).setImageResource(com.conicle.cimb.prod.R.drawable.icn_chevron_right_wh)
            findViewById<LinearLayout>(R.id.btn_next).setOnClickListener(this)
        } else {
            findViewById<LinearLayout>(R.id.btn_next).visibility = View.GONE
            findViewById<TextView>(R.id.txt_next).setTextColor(resources.getColor(com.conicle.cimb.prod.R.color._a0adb8))
            findViewById<LinearLayout>(R.id.btn_next).setBackgroundResource(com.conicle.cimb.prod.R.drawable.disable_btn)
            findViewById<ImageView>(R.id.arrow_next).setImageResource(com.conicle.cimb.prod.R.drawable.icn_chevron_right_grey)
            findViewById<LinearLayout>(R.id.btn_next).setOnClickListener(null)
        }
        findViewById<TextView>(R.id.txt_next).text = this.getString(com.conicle.cimb.prod.R.string.btn_next)
    }

    // Index of the page at the given offset from the current one
    private fun pageAt(value: Int): Int {
        // For example, with current item 3, an offset of -1 gives 2. There is no bounds check, so
        // onClick guards both ends before calling this.
        return findViewById<NonSwipeableViewPager>(R.id.viewpager).currentItem + value
    }

    /**
     * Extras must be read before any fetch because the URL is built from them. The pager listener
     * is attached before showPages can run. On recreation the fetch is skipped here and left to
     * onRestoreInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.conicle.cimb.prod.R.layout.activity_question)
        readIntentExtras()
        setupToolbar()
        // Paired with the unregister call in onDestroy.
        bus.register(this)

        setupViewPager()

        if (savedInstanceState == null) {
            setLoading(true)
            fetchQuestionAnswers()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bus.unregister(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Matches the clicked view by identity. Back is ignored on page 0, and next is ignored on the
     * last page, so pageAt never leaves the range.
     */
    override fun onClick(v: View?) {
        if (v === findViewById<LinearLayout>(R.id.btn_back)) {
            val current: Int = findViewById<NonSwipeableViewPager>(R.id.viewpager).currentItem
            if (current != 0)
                findViewById<NonSwipeableViewPager>(R.id.viewpager).setCurrentItem(pageAt(-1))
        } else if (v === findViewById<LinearLayout>(R.id.btn_next)) {
            val current: Int = findViewById<NonSwipeableViewPager>(R.id.viewpager).currentItem
            if (current != adapter!!.count - 1)
                findViewById<NonSwipeableViewPager>(R.id.viewpager).setCurrentItem(pageAt(1))
        }
    }

    fun fetchQuestionAnswers() {
        // Every stored id is passed as-is, including nulls for optional extras that were absent.
        val url = Url.getQuestionAnswerSectionList(scoreId, questionId, programId, courseId, matId, orderId)
        client.get(this, url, object : BaseJsonHttpResponseHandler<QuestionResponse>() {
            // The handler uses this for failure bodies as well, so errorResponse in onFailure
            // comes from the same Gson parse.
            override fun parseResponse(rawJsonData: String, isFailure: Boolean): QuestionResponse {
                return Gson().fromJson(rawJsonData, QuestionResponse::class.java)
            }

            override fun onSuccess(statusCode: Int, headers: Array<out Header>, rawJsonResponse: String, response: QuestionResponse) {
                if (response.isSuccess) {
                    this@QuestionSeeAnswerActivity.mResponse = response
                    // A newly built adapter starts at page 0, so the title starts at section 1.
                    setupActionBar(String.format("Section %s of %s", 1, this@QuestionSeeAnswerActivity.mResponse.sectionQuestionList.size))
                    showPages()
                } else {
                    // A response that is not marked successful only stops the loader, and no pages
                    // are built.
                    setLoading(false)
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, throwable: Throwable, rawJsonData: String?, errorResponse: QuestionResponse?) {
                setLoading(false)
                // Shows the parsed error body if there is one, otherwise the exception text.
                toast(errorResponse?.toString() ?: throwable.toString())
            }
        })
    }

    /**
     * On the first call, adds one page per section in list order. Type 0 gets an information
     * fragment built from the whole section, and any other type gets a question fragment titled
     * with the section name. Later calls only refresh the existing adapter.
     */
    fun showPages() {
        setLoading(false)
        if (adapter == null) {
            adapter = PagerAdapter(supportFragmentManager)

            for (i in mResponse.sectionQuestionList.indices) {
                val nameSectionQuestion = mResponse.sectionQuestionList[i].nameSectionQuestion
                val typeSectionQuestion = mResponse.sectionQuestionList[i].typeSectionQuestion
                val question = mResponse.sectionQuestionList[i].questionList

                if (typeSectionQuestion == 0) {
                    adapter!!.addFragment(QuestionTypeInformationFragment.newInstance(mResponse.sectionQuestionList[i]))
                } else
                    adapter!!.addFragmentWithTitle(QuestionFragment.newInstance(typeSectionQuestion, question, true), nameSectionQuestion)
            }

            findViewById<NonSwipeableViewPager>(R.id.viewpager).adapter = adapter
        } else {
            adapter!!.refresh()
        }

        // Setting the limit to the page count keeps every section page alive while the user moves
        // between them.
        findViewById<NonSwipeableViewPager>(R.id.viewpager).offscreenPageLimit = adapter!!.count

        val current: Int = findViewById<NonSwipeableViewPager>(R.id.viewpager).currentItem
        // onPageSelected does not fire for the initial page. This check covers that case; for
        // example, with a single section, page 0 is also the last, so next is hidden.
        if (current == adapter!!.count - 1)
            setNextEnabled(false)
    }

    /**
     * Runs after onCreate on recreation. If the save happened before the fetch finished, there is
     * no stored response, so it fetches again. Otherwise the adapter field is null in the new
     * instance, so showPages builds fresh pages. The title then uses the restored item; for
     * example, item 2 of 4 gives "Section 3 of 4".
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val parcelable = savedInstanceState.getParcelable<Parcelable>(KEY)
        if (parcelable == null) {
            setLoading(true)
            fetchQuestionAnswers()
            return
        }
        mResponse = Parcels.unwrap<QuestionResponse>(parcelable)
        showPages()
        setupActionBar(String.format("Section %s of %s", pageAt(0) + 1, mResponse.sectionQuestionList.size))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only after a response has arrived. Otherwise the key is left out, which triggers a
        // refetch on restore.
        if (this::mResponse.isInitialized)
            outState.putParcelable(KEY, Parcels.wrap(mResponse))
    }

}
