/*
 * Checks the contract of AbstractTask through an anonymous subclass whose execute either throws a
 * given exception or appends "executed" to a list. The Recorder listener writes into that same
 * list, so each test sees the listener callbacks and the task body interleaved in one order. The
 * tests assert that started comes first and done comes last even when execute fails, and that join
 * behaves differently after cancel and after run.
 */
package com.elrorio.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AbstractTaskTest {

    static class Recorder implements TaskListener {
        final List<String> events = new ArrayList<>();

        public void taskStarted(Task task) {
            events.add("started " + task.getName());
        }

        public void taskError(Task task, Throwable error) {
            events.add("error " + error.getMessage());
        }

        public void taskDone(Task task) {
            events.add("done " + task.getName());
        }
    }

    /**
     * A null failure gives a task that succeeds, and the list passed in is the recorder's, so the
     * "executed" entry lands between the listener's entries.
     */
    static AbstractTask task(String name, RuntimeException failure, List<String> events) {
        return new AbstractTask(name) {
            @Override
            protected void execute() {
                if (failure != null) {
                    throw failure;
                }
                events.add("executed");
            }
        };
    }

    @Test
    void listenerIsToldOfStartAndEnd() {
        Recorder recorder = new Recorder();
        AbstractTask task = task("copy", null, recorder.events);
        task.setListener(recorder);
        task.run();
        assertEquals(List.of("started copy", "executed", "done copy"), recorder.events);
    }

    @Test
    void failureIsReportedBeforeTheEnd() {
        Recorder recorder = new Recorder();
        AbstractTask task = task("copy", new IllegalStateException("disk full"), recorder.events);
        task.setListener(recorder);
        task.run();
        // The error callback records the exception message, so "disk full" shows that the thrown
        // exception reached the listener before taskDone, not instead of it.
        assertEquals(List.of("started copy", "error disk full", "done copy"), recorder.events);
    }

    @Test
    void joiningACancelledTaskThrows() {
        AbstractTask task = task("copy", null, new ArrayList<>());
        task.cancel();
        // The task is cancelled without ever running, and join is expected to throw TaskException
        // rather than wait.
        assertThrows(TaskException.class, task::join);
    }

    @Test
    void joiningATaskThatHasRunReturns() {
        AbstractTask task = task("copy", null, new ArrayList<>());
        task.run();
        // The preemptive timeout turns a join that would block forever after run into a test
        // failure rather than a hung build.
        assertTimeoutPreemptively(Duration.ofSeconds(5), task::join);
    }
}
