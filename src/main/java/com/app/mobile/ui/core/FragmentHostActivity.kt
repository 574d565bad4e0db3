/*
 * Hosts one fragment picked at launch: start puts the fragment's class name and a display name
 * into the intent, and initViews later loads that class by reflection and places an instance in
 * fragment_container. The display name, read lazily, becomes the screen name, with a decoded
 * default when it is absent.
 */
package com.app.mobile.ui.core

import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel

import databinding.ActivityFragmentHostBinding

import app.util.StringDecoder as Strings

import android.content.Context
import android.content.Intent

import androidx.activity.viewModels
import androidx.fragment.app.Fragment

class FragmentHostActivity : BaseHintActivity() {
    private val viewModel: BaseViewModel by viewModels()


    val fragmentName: String? by lazy {
        intent.getStringExtra(Strings.decode("", ""))
    }

    override fun getScreenName(): String = fragmentName ?: Strings.decode("", "")

    override fun getPresenter(): BaseViewModel = viewModel

    val fragmentClassName: String? by lazy {
        intent.getStringExtra(Strings.decode("", ""))
    }

    override fun initViews() {
        try {
            // Class.forName needs the fully qualified name and newInstance a no-argument
            // constructor; a missing extra makes the let yield null, so the cast to Fragment
            // throws.
            val fragment = fragmentClassName?.let {
                Class.forName(it).newInstance()
            } as Fragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        } catch (e: Exception) {
            // On any failure the container stays empty while the activity remains open.
            e.printStackTrace()
        }
    }

    /**
     * Inflated on first access and then reused by getViewBinding.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityFragmentHostBinding.inflate(
            layoutInflater
        )
    }

    override fun getViewBinding(): ActivityFragmentHostBinding = binding

    companion object {
        /**
         * 启动方式：
         * FragmentHostActivity.start(context, MyFragment::class.java, "我的Fragment")
         */
        fun start(context: Context, fragmentClass: Class<*>, fragmentName: String) {
            val intent = Intent(context, FragmentHostActivity::class.java).apply {
                // Stores the fully qualified class name that initViews passes to Class.forName.
                putExtra(Strings.decode("", ""), fragmentClass.name)
                putExtra(Strings.decode("", ""), fragmentName)
            }
            context.startActivity(intent)
        }
    }
}
