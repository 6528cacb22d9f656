/*
 * Supplies the four pages of an intro walkthrough to a ViewPager. Each page is inflated on demand
 * from one shared layout, given the app-wide typeface, and filled with the image, title and detail
 * text for its position. The page view itself is the key the pager later hands back to destroyItem
 * and isViewFromObject.
 */
package com.zaltefen.education.home.intro

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zaltefen.config.App
import com.conicle.cimb.prod.R

class IntroAdapter(private val context: Context): PagerAdapter(){

    companion object {
        /**
         * getCount reads this page count. The setter is private, so only this companion can change
         * it, and it stays at 4 to match the four branches in instantiateItem.
         */
        var pageCount = 4
        get() = field
        private set
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view = View.inflate(context,R.layout.adapter_intro, null)
        view.findViewById<TextView>(com.zaltefen.education.R.id.tvTitle).typeface = App.typeface
        view.findViewById<TextView>(com.zaltefen.education.R.id.tvDetail).typeface = App.typeface

        // Positions 0 to 3 map to walkthrough strings 1 to 4. Any other position would leave the
        // layout's default content in place.
        when(position){
            0 -> {view.findViewById<ImageView>(com.zaltefen.education.R.id.imageView).setImageResource(R.drawable.walkthrough_one)
                view.findViewById<TextView>(com.zaltefen.education.R.id.tvTitle).text = context.getString(R.string.walkthrough_title_1)
                view.findViewById<TextView>(com.zaltefen.education.R.id.tvDetail).text = context.getString(R.string.walkthrough_detail_1)}
            1 -> {view.findViewById<ImageView>(com.zaltefen.education.R.id.imageView).setImageResource(R.drawable.walkthrough_1)
                view.findViewById<TextView>(com.zaltefen.education.R.id.tvTitle).text = context.getString(R.string.walkthrough_title_2)
                view.findViewById<TextView>(com.zaltefen.education.R.id.tvDetail).text = context.getString(R.string.walkthrough_detail_2)}
            2 -> {view.findViewById<ImageView>(com.zaltefen.education.R.id.imageView).setImageResource(R.drawable.walkthrough_2)
                view.findViewById<TextView>(com.zaltefen.education.R.id.tvTitle).text = context.getString(R.string.walkthrough_title_3)
                view.findViewById<TextView>(com.zaltefen.education.R.id.tvDetail).text = context.getString(R.string.walkthrough_detail_3)}
            3 -> {view.findViewById<ImageView>(com.zaltefen.education.R.id.imageView).setImageResource(R.drawable.walkthrough_3)
                view.findViewById<TextView>(com.zaltefen.education.R.id.tvTitle).text = context.getString(R.string.walkthrough_title_4)
                view.findViewById<TextView>(com.zaltefen.education.R.id.tvDetail).text = context.getString(R.string.walkthrough_detail_4)}
        }
        // PagerAdapter leaves attaching pages to the adapter, so the view is added to the
        // container before it is returned as the page key.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The key returned by instantiateItem is the view itself, so a page matches only its own
        // view.
        return view == obj
    }

    override fun getCount(): Int {
        return IntroAdapter.pageCount
    }
}
