/*
 * Exercises the command manager through the engine that startCommandEngine sets up, using small
 * test commands. GreetCommand outputs a Greeting, ReadGreetingCommand records the greeting it
 * receives as input, SlowCommand waits on a gate the test opens, and AfterSlowCommand records
 * whether it ran. Each test reads the chain's states through the lambda states returns. The shared
 * flags live in companion objects, so they are not reset between tests.
 */
package gaia.command

import android.content.Context
import androidx.lifecycle.Observer
import com.galtavel.commandmanager.CommandInfo
import com.wellara.gaia.testing.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/** The output the first command of a chain hands to the next. */
class Greeting : CommandOutput() { var text: String = "" }

class GreetCommand : Command<CommandOutput>() {
    /**
     * The Greeting passed to rxBuilderFor becomes the input of the next command in the chain.
     */
    override fun execute(context: Context, input: CommandOutput): CommandResult = rxBuilderFor(Greeting().apply { text = "hello" })
}

class ReadGreetingCommand : Command<CommandOutput>() {
    override fun execute(context: Context, input: CommandOutput): CommandResult {
        // The output is read by the Greeting class name; if none is found, read is set to null.
        read = input.get<Greeting>(Greeting::class.java.name)?.text
        return newRxBuilder()
    }
    companion object { @Volatile var read: String? = null }
}

/** An Rx command that answers only when the test opens its gate (the engine's thread stays free). */
class SlowCommand : ContextCommand<CommandOutput>() {
    /**
     * Completes on the first value the gate emits. A PublishSubject keeps no value, so a value
     * sent before this subscribes is lost.
     */
    override fun execute2(context: Context, input: CommandOutput): Single<CommandResult> = gate.firstOrError().map { newRxBuilder() }
    companion object { val gate: PublishSubject<Unit> = PublishSubject.create() }
}

class AfterSlowCommand : Command<CommandOutput>() {
    override fun execute(context: Context, input: CommandOutput): CommandResult { ran = true; return newRxBuilder() }
    companion object { @Volatile var ran = false }
}

/** The command engine as the program starts it (its provider in the manifest), through WorkManager. */
@RunWith(RobolectricTestRunner::class)
class CommandManagerTest {

    /**
     * Observes every command under name and keeps the latest list; the returned lambda maps that
     * snapshot to states when called.
     */
    private fun states(name: String): () -> List<CommandInfo.State> {
        var last: List<CommandInfo> = emptyList()
        CommandManager.getInstance().secondaryOut.getCommandsByName(name).observeForever(Observer { last = it })
        return { last.map { it.state } }
    }

    @Test
    fun aChainRunsInOrderAndTheSecondCommandGetsTheFirstOnesOutput() {
        val manager = startCommandEngine()
        val chain = states("greet")
        manager.beginWithName("greet", GreetCommand::class.java).thenClass(ReadGreetingCommand::class.java).result()
        // The chain has two commands, so both must report SUCCEEDED.
        await { chain().takeIf { it == listOf(CommandInfo.State.SUCCEEDED, CommandInfo.State.SUCCEEDED) } }
        assertEquals("hello", ReadGreetingCommand.read)
    }

    @Test
    fun aChainLongerThanOneBatchRunsToItsEnd() {
        val manager = startCommandEngine()
        val chain = states("long")
        var continuation = manager.beginWithName("long", GreetCommand::class.java)
        repeat(50) { continuation = continuation.thenClass(GreetCommand::class.java) }
        continuation.result()
        // 51 commands: the first plus the 50 added by the loop; this wait passes await a larger
        // limit than the other tests.
        await(60) { chain().takeIf { it.size == 51 && it.all { s -> s == CommandInfo.State.SUCCEEDED } } }
    }

    @Test
    fun aCancelledChainDoesNotRunItsDependents() {
        val manager = startCommandEngine()
        val chain = states("slow")
        manager.beginWithName("slow", SlowCommand::class.java).thenClass(AfterSlowCommand::class.java).result()
        await { chain().takeIf { CommandInfo.State.RUNNING in it } }
        // The next await expects every command under this name to be CANCELLED after this call.
        manager.commandByName("slow")
        await { chain().takeIf { it.isNotEmpty() && it.all { s -> s == CommandInfo.State.CANCELLED } } }
        // Opened only after the chain was seen running, so the slow command's Single has a
        // subscriber when the value arrives.
        SlowCommand.gate.onNext(Unit)
        await { chain().takeIf { CommandInfo.State.SUCCEEDED in it } }
        // Leaves time for the dependent to run before the flag is checked.
        Thread.sleep(1000)
        assertFalse(AfterSlowCommand.ran)
        // Sorted so the check ignores the order of the two states: one command succeeded and one
        // was cancelled.
        assertEquals(listOf(CommandInfo.State.SUCCEEDED, CommandInfo.State.CANCELLED).sorted(), chain().sorted())
    }
}
