/*
 * Each test serves a service implementation on a loopback Netty server, reaches it through one of
 * the generated stub kinds, and checks the answers and gRPC status codes. The serve helper records
 * every server and channel it opens in the two lists, so the AfterEach method shuts them all down.
 * serveEngine points the engine at a log file in the per-test temporary directory. The other
 * helpers build request messages, poll a job to its end through signal, turn an async observer
 * into a future, and let one assertion cover failures from blocking calls and from futures alike.
 */
package com.synovia.pipeline.pes.proto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.synovia.pipeline.pes.proto.PipelinePythonEngineGrpc.AbstractPipelinePythonEngine;
import com.synovia.pipeline.pes.proto.PipelinePythonEngineGrpc.PipelinePythonEngineBlockingStub;
import com.synovia.pipeline.pes.proto.PipelinePythonEngineGrpc.PipelinePythonEngineFutureStub;
import com.synovia.pipeline.pes.proto.PipelinePythonEngineGrpc.PipelinePythonEngineStub;
import com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus;
import com.synovia.pipeline.pes.proto.PythonEngineService.Job;
import com.synovia.pipeline.pes.proto.PythonEngineService.JobSubmissionResult;
import com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery;
import com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput;
import com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage;
import com.synovia.pipeline.pes.stubs.PythonEngineServer;
import io.grpc.BindableService;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * Serves the service through its own binding on a loopback port and calls it through its stubs,
 * most of them against the stand-in engine of stubs/.
 */
@Timeout(60)
class PipelinePythonEngineGrpcTest {

  /**
   * JUnit gives each test method a new directory, so one test's persistent log never holds another
   * test's entries; the count of 4 below depends on it.
   */
  @TempDir
  Path tempDir;

  private final List<Server> servers = new ArrayList<>();
  private final List<ManagedChannel> channels = new ArrayList<>();

  @AfterEach
  void shutDown() {
    // Channels are shut down before servers, and shutdownNow on both does not wait for calls in
    // flight.
    channels.forEach(ManagedChannel::shutdownNow);
    servers.forEach(Server::shutdownNow);
  }

  /** Serves the service on a loopback port and opens a plaintext channel to it. */
  private ManagedChannel serve(BindableService service) throws IOException {
    InetAddress loopback = InetAddress.getLoopbackAddress();
    // Port 0 makes the system pick a free port, which getPort then reads back for the channel.
    Server server = NettyServerBuilder.forAddress(new InetSocketAddress(loopback, 0))
        .addService(service).build().start();
    servers.add(server);
    ManagedChannel channel = NettyChannelBuilder.forAddress(loopback.getHostAddress(),
        server.getPort()).usePlaintext().build();
    channels.add(channel);
    return channel;
  }

  private ManagedChannel serveEngine() throws IOException {
    // Each call builds a new engine that knows no jobs but uses the same log path, so a second
    // engine in one test reads the log the first wrote and answers NOT_FOUND for its jobs.
    return serve(new PythonEngineServer(tempDir.resolve("pes-persistent.log")));
  }

  /** Asserts that the call throws a StatusRuntimeException of that code, or a future's failure. */
  private static void assertStatus(Status.Code code, Executable call) {
    Throwable thrown = assertThrows(Exception.class, call);
    // Future.get wraps the call's failure in an ExecutionException, so its cause is checked
    // instead; blocking stubs throw the StatusRuntimeException directly.
    Throwable cause = thrown instanceof ExecutionException ? thrown.getCause() : thrown;
    assertEquals(code, assertInstanceOf(StatusRuntimeException.class, cause).getStatus().getCode());
  }

  private static Job job(String script) {
    return Job.newBuilder().setScript(script).build();
  }

  private static SignalMessage ask(String jobId) {
    return SignalMessage.newBuilder().setJobId(jobId).build();
  }

  private static SignalMessage stop(String jobId) {
    // Same job id as ask, with only the signal set to STOP.
    return ask(jobId).toBuilder().setSignal(SignalMessage.Signal.STOP).build();
  }

  private static PersistentLogQuery query(String jobId) {
    return PersistentLogQuery.newBuilder().setJobId(jobId).build();
  }

  /** Signals NONE until the job no longer runs, and answers its last status. */
  private static ExecutionStatus awaitEnd(PipelinePythonEngineBlockingStub engine, String jobId)
      throws InterruptedException {
    ExecutionStatus status = engine.signal(ask(jobId));
    while (status.getState() == ExecutionStatus.State.RUNNING) {
      // Polls every 50 ms; a job that never ends is cut off by the class's 60-second Timeout.
      Thread.sleep(50);
      status = engine.signal(ask(jobId));
    }
    return status;
  }

  /** An observer that completes the future with the call's answer or its error. */
  private static <T> StreamObserver<T> into(CompletableFuture<T> future) {
    return new StreamObserver<T>() {
      @Override
      public void onNext(T value) {
        future.complete(value);
      }

      @Override
      public void onError(Throwable t) {
        future.completeExceptionally(t);
      }

      @Override
      public void onCompleted() {}
    };
  }

  @Test
  void servesOverriddenCallsAndUnimplementedForTheRest() throws IOException {
    // An anonymous subclass that overrides nothing, so every call falls to the base class and
    // answers UNIMPLEMENTED.
    PipelinePythonEngineBlockingStub bare = PipelinePythonEngineGrpc.newBlockingStub(
        serve(new AbstractPipelinePythonEngine() {}));
    PipelinePythonEngineBlockingStub outputOnly = PipelinePythonEngineGrpc.newBlockingStub(
        serve(new AbstractPipelinePythonEngine() {
          @Override
          public void output(SignalMessage request, StreamObserver<PipelineOutput> observer) {
            observer.onNext(PipelineOutput.newBuilder().setStdout("out of " + request.getJobId())
                .build());
            observer.onCompleted();
          }
        }));
    SignalMessage signal = ask("j1");

    assertEquals("out of j1", outputOnly.output(signal).getStdout());
    assertStatus(Status.Code.UNIMPLEMENTED, () -> bare.output(signal));
    // Checking both stubs shows that overriding output leaves the other three calls unimplemented.
    for (PipelinePythonEngineBlockingStub stub : List.of(bare, outputOnly)) {
      assertStatus(Status.Code.UNIMPLEMENTED, () -> stub.execute(Job.getDefaultInstance()));
      assertStatus(Status.Code.UNIMPLEMENTED, () -> stub.signal(signal));
      assertStatus(Status.Code.UNIMPLEMENTED,
          () -> stub.getPersistentLog(PersistentLogQuery.getDefaultInstance()));
    }
  }

  @Test
  void blockingStubRunsJobAndReadsItsOutputAndLog() throws Exception {
    PipelinePythonEngineBlockingStub engine = PipelinePythonEngineGrpc.newBlockingStub(
        serveEngine());
    // A second job shares the log file, and the job-id query below must leave its entries out.
    String other = engine.execute(job("pass")).getJobId();
    String jobId = engine.execute(job("print('one')\nprint('two')")).getJobId();

    ExecutionStatus status = awaitEnd(engine, jobId);
    assertEquals(ExecutionStatus.State.SUCCEEDED, status.getState());
    assertEquals(0, status.getExitCode());
    assertEquals("one\ntwo\n", engine.output(ask(jobId)).getStdout());
    assertEquals(List.of(jobId + " submitted", jobId + " exited 0"),
        engine.getPersistentLog(query(jobId)).getEntriesList());
    // Waiting for the other job makes sure its end entry is written before counting. That gives
    // two entries per job, four in all, read by a fresh engine through the empty-id query, which
    // matches every line.
    awaitEnd(engine, other);
    PipelinePythonEngineBlockingStub restarted = PipelinePythonEngineGrpc.newBlockingStub(
        serveEngine());
    assertEquals(4, restarted.getPersistentLog(query("")).getEntriesCount());
  }

  @Test
  void stoppedAndFailingJobsEndInTheirState() throws Exception {
    PipelinePythonEngineBlockingStub engine = PipelinePythonEngineGrpc.newBlockingStub(
        serveEngine());
    String sleeper = engine.execute(job("import time\ntime.sleep(60)")).getJobId();
    // No polling is needed here: a STOP makes the engine wait until the job's end is logged, so
    // the state and the stopped entry are already there.
    assertEquals(ExecutionStatus.State.STOPPED, engine.signal(stop(sleeper)).getState());
    assertEquals(List.of(sleeper + " submitted", sleeper + " stopped"),
        engine.getPersistentLog(query(sleeper)).getEntriesList());

    String failing = engine.execute(job("raise ValueError('boom')")).getJobId();
    ExecutionStatus status = awaitEnd(engine, failing);
    assertEquals(ExecutionStatus.State.FAILED, status.getState());
    // python3 exits with 1 on an uncaught exception, which the engine maps to FAILED as a non-zero
    // code.
    assertEquals(1, status.getExitCode());
    String stderr = engine.output(ask(failing)).getStderr();
    assertTrue(stderr.startsWith("Traceback") && stderr.contains("ValueError: boom"), stderr);
  }

  @Test
  void unknownJobIsNotFound() throws IOException {
    PipelinePythonEngineBlockingStub engine = PipelinePythonEngineGrpc.newBlockingStub(
        serveEngine());
    assertStatus(Status.Code.NOT_FOUND, () -> engine.signal(ask("no-such-job")));
    assertStatus(Status.Code.NOT_FOUND, () -> engine.output(ask("no-such-job")));
  }

  @Test
  void asyncStubAnswersThroughTheObserver() throws Exception {
    ManagedChannel channel = serveEngine();
    PipelinePythonEngineStub engine = PipelinePythonEngineGrpc.newStub(channel);
    CompletableFuture<JobSubmissionResult> submitted = new CompletableFuture<>();
    engine.execute(job("print('hi')"), into(submitted));
    String jobId = submitted.get().getJobId();
    // Polling goes through a blocking stub on the same channel, since the async stub would need a
    // new future for each poll.
    awaitEnd(PipelinePythonEngineGrpc.newBlockingStub(channel), jobId);

    CompletableFuture<PipelineOutput> output = new CompletableFuture<>();
    engine.output(ask(jobId), into(output));
    assertEquals("hi\n", output.get().getStdout());
    CompletableFuture<PipelineOutput> unknown = new CompletableFuture<>();
    engine.output(ask("no-such-job"), into(unknown));
    // get rethrows the error given to onError inside an ExecutionException, which assertStatus
    // unwraps.
    assertStatus(Status.Code.NOT_FOUND, unknown::get);
  }

  @Test
  void futureStubAnswersThroughTheFuture() throws Exception {
    PipelinePythonEngineFutureStub engine = PipelinePythonEngineGrpc.newFutureStub(serveEngine());
    // get blocks on the returned ListenableFuture until the unary answer arrives.
    String jobId = engine.execute(job("import time\ntime.sleep(60)")).get().getJobId();
    assertEquals(ExecutionStatus.State.STOPPED, engine.signal(stop(jobId)).get().getState());
    assertStatus(Status.Code.NOT_FOUND, () -> engine.signal(ask("no-such-job")).get());
  }
}
