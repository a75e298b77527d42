package org.quavetor.lib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.quavetor.app.R

/** An activity hosting one fragment, named by class with its arguments. */
class SingleFmActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fm)
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(FRAGMENT)!!)
            fragment.arguments = intent.getBundleExtra(ARGS)
            supportFragmentManager.beginTransaction().replace(R.id.fl_single, fragment).commit()
        }
    }

    companion object {
        private const val FRAGMENT = "fragment"
        private const val ARGS = "args"

        fun intent(context: Context, fragment: Class<out Fragment>, args: Bundle? = null) =
            Intent(context, SingleFmActivity::class.java).putExtra(FRAGMENT, fragment.name).putExtra(ARGS, args)

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, fragment: Class<out Fragment>, args: Bundle? = null) =
            context.startActivity(intent(context, fragment, args))

        @JvmStatic
        fun startActivityForResult(from: Fragment, fragment: Class<out Fragment>, args: Bundle?, requestCode: Int) =
            from.startActivityForResult(intent(from.requireContext(), fragment, args), requestCode)
    }
}
