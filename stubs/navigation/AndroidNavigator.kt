/*
 * Stand-in for the screen navigation library (not served by any registry): the navigator. It runs
 * fragment, flow-fragment, dialog-fragment and activity navigation in the bound navigation context.
 * Commands given while no context is bound (or while a flow change waits for the activity to bind
 * the new flow's container) are queued and run when one is bound.
 */
package navigation

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import routing.ActivityResult
import screens.ScreenResolver

class AndroidNavigator(private val screenResolver: ScreenResolver) : Navigator, DialogRouter, FlowRouter {
    private var context: NavigationContext? = null
    private var attachCount = 0
    private var awaitingContext = false
    private var running = false
    /** Each command returns false when the next one has to wait for a newly bound context. */
    private val pending = ArrayDeque<(NavigationContext) -> Boolean>()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun attach(context: NavigationContext) {
        this.context = context
        attachCount++
        awaitingContext = false
        runPending()
    }

    override fun detach(activity: Activity) {
        if (context?.activity === activity) context = null
    }

    /** The fragment on top of the flow container (the activity container when no flow is bound). */
    fun currentFragment(): Fragment? {
        val context = context ?: return null
        return (context.flowContainer ?: context.activityContainer)?.current
    }

    override fun navigate(screen: Screen, animationData: NavAnimationData?) = enqueue { context ->
        val screenClass = screen.javaClass
        val from = currentScreenClass(context)
        when (val type = destinationOf(screenClass)) {
            DestinationType.ACTIVITY -> {
                startActivity(context, screen)
                notifyTransition(context, TransitionType.FORWARD, type, from, screenClass)
                true
            }
            DestinationType.DIALOG_FRAGMENT -> {
                showDialog(context, screen, animationData)
                notifyTransition(context, TransitionType.FORWARD, type, from, screenClass)
                true
            }
            else -> {
                val stack = stackFor(context, type)
                val stackFrom = stack.current?.let(screenResolver::resolve)
                stack.push(
                    screenResolver.createFragment(screen),
                    transition(context, TransitionType.FORWARD, type, stackFrom, screenClass, animationData)
                )
                notifyTransition(context, TransitionType.FORWARD, type, stackFrom, screenClass)
                type != DestinationType.FLOW_FRAGMENT
            }
        }
    }

    override fun replace(screen: Screen, animationData: NavAnimationData?) = enqueue { context ->
        val screenClass = screen.javaClass
        when (val type = destinationOf(screenClass)) {
            DestinationType.ACTIVITY -> {
                val from = currentScreenClass(context)
                startActivity(context, screen)
                context.activity.finish()
                notifyTransition(context, TransitionType.REPLACE, type, from, screenClass)
                true
            }
            DestinationType.DIALOG_FRAGMENT -> {
                val from = topDialog(context)?.let { dismissDialog(it) }
                showDialog(context, screen, animationData)
                notifyTransition(context, TransitionType.REPLACE, type, from, screenClass)
                true
            }
            else -> {
                val stack = stackFor(context, type)
                val from = stack.current?.let(screenResolver::resolve)
                stack.replace(
                    screenResolver.createFragment(screen),
                    transition(context, TransitionType.REPLACE, type, from, screenClass, animationData)
                )
                notifyTransition(context, TransitionType.REPLACE, type, from, screenClass)
                type != DestinationType.FLOW_FRAGMENT
            }
        }
    }

    override fun reset(screen: Screen, animationData: NavAnimationData?) = enqueue { context ->
        val screenClass = screen.javaClass
        val type = destinationOf(screenClass)
        val from = currentScreenClass(context)
        if (type != DestinationType.FRAGMENT) dismissAllDialogs(context)
        when (type) {
            DestinationType.ACTIVITY -> {
                val intent = screenResolver.createIntent(context.activity, screen)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.activity.startActivity(intent)
                notifyTransition(context, TransitionType.RESET, type, from, screenClass)
                true
            }
            DestinationType.DIALOG_FRAGMENT -> {
                showDialog(context, screen, animationData)
                notifyTransition(context, TransitionType.RESET, type, from, screenClass)
                true
            }
            else -> {
                val stack = stackFor(context, type)
                val stackFrom = stack.current?.let(screenResolver::resolve)
                stack.reset(
                    screenResolver.createFragment(screen),
                    transition(context, TransitionType.RESET, type, stackFrom, screenClass, animationData)
                )
                notifyTransition(context, TransitionType.RESET, type, stackFrom, screenClass)
                type != DestinationType.FLOW_FRAGMENT
            }
        }
    }

    override fun goBack(animationData: NavAnimationData?) = enqueue { context ->
        back(context, animationData)?.let { (_, needsNewContext) -> !needsNewContext } ?: true
    }

    override fun goBackWithResult(result: ScreenResult, animationData: NavAnimationData?) = enqueue { context ->
        val (closed, needsNewContext) = back(context, animationData) ?: return@enqueue true
        closed?.let { context.resultListener?.onResult(it, result) }
        !needsNewContext
    }

    override fun goBackTo(screenClass: Class<out Screen>, animationData: NavAnimationData?) = enqueue { context ->
        dismissAllDialogs(context)
        for (stack in listOfNotNull(context.flowContainer, context.activityContainer)) {
            val list = stack.fragments
            val index = list.indexOfLast { screenResolver.resolve(it) == screenClass }
            if (index < 0) continue
            val from = list.last().let(screenResolver::resolve)
            val type = fragmentTypeOf(screenClass)
            stack.popTo(index, transition(context, TransitionType.BACK, type, from, screenClass, animationData))
            notifyTransition(context, TransitionType.BACK, type, from, screenClass)
            return@enqueue type != DestinationType.FLOW_FRAGMENT
        }
        throw IllegalStateException("goBackTo: no ${screenClass.name} in the back stack")
    }

    override fun handleIntent(intent: Intent): Boolean {
        if (!intent.hasExtra(EXTRA_REQUEST_CODE)) return false
        handleActivityResult(intent.getIntExtra(EXTRA_REQUEST_CODE, 0), Activity.RESULT_OK, intent)
        return true
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val screenClass = screenResolver.screenClassForRequestCode(requestCode) ?: return
        val result = screenResolver.mapResult(screenClass, ActivityResult(resultCode, data))
        enqueue { context ->
            context.resultListener?.onResult(screenClass, result)
            true
        }
    }

    /**
     * Closes the top dialog, else the top screen of the flow, else the top flow, else the activity.
     * Returns the class of the closed screen and whether a flow was closed; null when nothing was.
     */
    private fun back(context: NavigationContext, animationData: NavAnimationData?): Pair<Class<out Screen>?, Boolean>? {
        topDialog(context)?.let { dialog ->
            val closed = dismissDialog(dialog)
            notifyTransition(context, TransitionType.BACK, DestinationType.DIALOG_FRAGMENT, closed, currentScreenClass(context))
            return closed to false
        }
        for (stack in listOfNotNull(context.flowContainer, context.activityContainer)) {
            val list = stack.fragments
            if (list.size < 2) continue
            val closed = screenResolver.resolve(list.last())
            val to = screenResolver.resolve(list[list.size - 2])
            val type = to?.let(::fragmentTypeOf) ?: DestinationType.FRAGMENT
            stack.popTo(list.size - 2, transition(context, TransitionType.BACK, type, closed, to, animationData))
            notifyTransition(context, TransitionType.BACK, type, closed, to)
            return closed to (type == DestinationType.FLOW_FRAGMENT)
        }
        val closed = currentScreenClass(context)
        context.activity.finish()
        notifyTransition(context, TransitionType.BACK, DestinationType.ACTIVITY, closed, null)
        return closed to false
    }

    private fun enqueue(command: (NavigationContext) -> Boolean) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { enqueue(command) }
            return
        }
        pending.addLast(command)
        runPending()
    }

    private fun runPending() {
        if (running) return
        running = true
        try {
            while (!awaitingContext) {
                val context = context ?: break
                val command = pending.removeFirstOrNull() ?: break
                val attachedBefore = attachCount
                if (!command(context) && attachCount == attachedBefore) awaitingContext = true
            }
        } finally {
            running = false
        }
    }

    private fun destinationOf(screenClass: Class<out Screen>): DestinationType =
        screenResolver.destinationType(screenClass)
            ?: throw IllegalArgumentException("Screen ${screenClass.name} is not registered")

    private fun fragmentTypeOf(screenClass: Class<out Screen>): DestinationType =
        if (FlowScreen::class.java.isAssignableFrom(screenClass)) DestinationType.FLOW_FRAGMENT
        else DestinationType.FRAGMENT

    private fun stackFor(context: NavigationContext, type: DestinationType): FragmentStack {
        val stack = if (type == DestinationType.FLOW_FRAGMENT) context.activityContainer
        else context.flowContainer ?: context.activityContainer
        return stack ?: throw IllegalStateException("No container bound for $type")
    }

    private fun currentScreenClass(context: NavigationContext): Class<out Screen>? {
        val fragment = topDialog(context)
            ?: context.flowContainer?.current
            ?: context.activityContainer?.current
        return fragment?.let(screenResolver::resolve)
    }

    private fun transition(
        context: NavigationContext,
        type: TransitionType,
        destinationType: DestinationType,
        from: Class<out Screen>?,
        to: Class<out Screen>?,
        animationData: NavAnimationData?
    ): Transition? {
        if (from == null || to == null) return null
        return context.transitionFactory?.createTransition(type, destinationType, from, to, animationData)
    }

    private fun notifyTransition(
        context: NavigationContext,
        type: TransitionType,
        destinationType: DestinationType,
        from: Class<out Screen>?,
        to: Class<out Screen>?
    ) {
        context.transitionListener?.onTransition(type, destinationType, from, to)
    }

    private fun startActivity(context: NavigationContext, screen: Screen) {
        val intent = screenResolver.createIntent(context.activity, screen)
        val requestCode = screenResolver.requestCode(screen.javaClass)
        if (requestCode != null) {
            @Suppress("DEPRECATION")
            context.activity.startActivityForResult(intent, requestCode)
        } else {
            context.activity.startActivity(intent)
        }
    }

    private fun dialogTag(index: Int) = "navigation:dialog:$index"

    private fun dialogs(context: NavigationContext): List<DialogFragment> {
        val fragmentManager = context.activity.supportFragmentManager
        return generateSequence(0) { it + 1 }
            .map { fragmentManager.findFragmentByTag(dialogTag(it)) as DialogFragment? }
            .takeWhile { it != null && !it.isRemoving }
            .filterNotNull()
            .toList()
    }

    private fun topDialog(context: NavigationContext): DialogFragment? = dialogs(context).lastOrNull()

    private fun showDialog(context: NavigationContext, screen: Screen, animationData: NavAnimationData?) {
        val dialog = screenResolver.createDialogFragment(screen)
        dialog.showNow(context.activity.supportFragmentManager, dialogTag(dialogs(context).size))
        val animation = context.dialogAnimationProvider?.getAnimation(screen.javaClass, animationData)
        dialog.dialog?.let { animation?.applyTo(it) }
    }

    private fun dismissDialog(dialog: DialogFragment): Class<out Screen>? {
        val closed = screenResolver.resolve(dialog)
        dialog.dismiss()
        dialog.parentFragmentManager.executePendingTransactions()
        return closed
    }

    private fun dismissAllDialogs(context: NavigationContext) {
        dialogs(context).asReversed().forEach { dismissDialog(it) }
    }

    companion object {
        /** An intent given to [handleIntent] with this extra carries the result of that request. */
        const val EXTRA_REQUEST_CODE = "navigation.requestCode"
    }
}
