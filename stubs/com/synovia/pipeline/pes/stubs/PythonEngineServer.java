/*
 * Runs each submitted script as a local python3 process whose stdout and stderr go to temp files,
 * keyed by a random UUID job id in a concurrent map. execute starts the process and logs the
 * submission. An onExit hook appends the exit or stop line and then completes the job's ended
 * future, so signal reports RUNNING until that line is written. A STOP signal on a live process
 * kills it and waits on that future. output rereads both files whole, and getPersistentLog keeps
 * the log lines that start with "id ", or all lines when no id is given.
 */
package com.synovia.pipeline.pes.stubs;

import com.synovia.pipeline.pes.proto.PipelinePythonEngineGrpc;
import com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus;
import com.synovia.pipeline.pes.proto.PythonEngineService.Job;
import com.synovia.pipeline.pes.proto.PythonEngineService.JobSubmissionResult;
import com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery;
import com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogResult;
import com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput;
import com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage;
import io.grpc.Server;
import io.grpc.ServerBuilder;
import io.grpc.Status;
import io.grpc.stub.StreamObserver;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Stand-in for the Python engine server, for running and testing the library here; no part of
 * the library. It runs each job's script with {@code python3 -c}, captures its output to files and
 * appends the jobs' events to a persistent log file.
 */
public class PythonEngineServer extends PipelinePythonEngineGrpc.AbstractPipelinePythonEngine {

  /** A job's process, the files that hold its output, and how it ended. */
  private static final class RunningJob {
    final Process process;
    final Path stdout;
    final Path stderr;
    volatile boolean stopped;
    /** Done once the job's end is written to the log. */
    CompletableFuture<Void> ended;

    RunningJob(Process process, Path stdout, Path stderr) {
      this.process = process;
      this.stdout = stdout;
      this.stderr = stderr;
    }
  }

  private final Map<String, RunningJob> jobs = new ConcurrentHashMap<>();
  private final Path logFile;

  public PythonEngineServer(Path logFile) {
    this.logFile = logFile;
  }

  @Override
  public void execute(Job request, StreamObserver<JobSubmissionResult> responseObserver) {
    String jobId = UUID.randomUUID().toString();
    try {
      Path stdout = Files.createTempFile("pes-" + jobId, ".out");
      Path stderr = Files.createTempFile("pes-" + jobId, ".err");
      stdout.toFile().deleteOnExit();
      stderr.toFile().deleteOnExit();
      RunningJob job = new RunningJob(new ProcessBuilder("python3", "-c", request.getScript())
          .redirectOutput(stdout.toFile()).redirectError(stderr.toFile()).start(), stdout, stderr);
      log(jobId + " submitted");
      job.ended = job.process.onExit().thenRun(() -> log(jobId
          + (job.stopped ? " stopped" : " exited " + job.process.exitValue())));
      jobs.put(jobId, job);
    } catch (IOException e) {
      responseObserver.onError(Status.INTERNAL.withDescription(e.toString()).asRuntimeException());
      return;
    }
    responseObserver.onNext(JobSubmissionResult.newBuilder().setJobId(jobId).build());
    responseObserver.onCompleted();
  }

  @Override
  public void signal(SignalMessage request, StreamObserver<ExecutionStatus> responseObserver) {
    RunningJob job = find(request.getJobId(), responseObserver);
    if (job == null) {
      return;
    }
    if (request.getSignal() == SignalMessage.Signal.STOP && job.process.isAlive()) {
      job.stopped = true;
      job.process.destroyForcibly();
      job.ended.join();
    }
    ExecutionStatus.Builder status = ExecutionStatus.newBuilder();
    if (!job.ended.isDone()) {
      status.setState(ExecutionStatus.State.RUNNING);
    } else {
      int exitCode = job.process.exitValue();
      status.setExitCode(exitCode).setState(job.stopped ? ExecutionStatus.State.STOPPED
          : exitCode == 0 ? ExecutionStatus.State.SUCCEEDED : ExecutionStatus.State.FAILED);
    }
    responseObserver.onNext(status.build());
    responseObserver.onCompleted();
  }

  @Override
  public void output(SignalMessage request, StreamObserver<PipelineOutput> responseObserver) {
    RunningJob job = find(request.getJobId(), responseObserver);
    if (job == null) {
      return;
    }
    try {
      responseObserver.onNext(PipelineOutput.newBuilder()
          .setStdout(new String(Files.readAllBytes(job.stdout), StandardCharsets.UTF_8))
          .setStderr(new String(Files.readAllBytes(job.stderr), StandardCharsets.UTF_8))
          .build());
    } catch (IOException e) {
      responseObserver.onError(Status.INTERNAL.withDescription(e.toString()).asRuntimeException());
      return;
    }
    responseObserver.onCompleted();
  }

  @Override
  public void getPersistentLog(PersistentLogQuery request,
      StreamObserver<PersistentLogResult> responseObserver) {
    String prefix = request.getJobId().isEmpty() ? "" : request.getJobId() + " ";
    List<String> entries;
    try {
      entries = Files.exists(logFile) ? Files.readAllLines(logFile).stream()
          .filter(entry -> entry.startsWith(prefix)).collect(Collectors.toList()) : List.of();
    } catch (IOException e) {
      responseObserver.onError(Status.INTERNAL.withDescription(e.toString()).asRuntimeException());
      return;
    }
    responseObserver.onNext(PersistentLogResult.newBuilder().addAllEntries(entries).build());
    responseObserver.onCompleted();
  }

  /** The job of that id, or null after ending the call with NOT_FOUND. */
  private RunningJob find(String jobId, StreamObserver<?> responseObserver) {
    RunningJob job = jobs.get(jobId);
    if (job == null) {
      responseObserver.onError(
          Status.NOT_FOUND.withDescription("no job " + jobId).asRuntimeException());
    }
    return job;
  }

  private synchronized void log(String entry) {
    try {
      Files.writeString(logFile, entry + System.lineSeparator(), StandardOpenOption.CREATE,
          StandardOpenOption.APPEND);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** Serves the engine. Arguments: port (default 50051), log file (default pes-persistent.log). */
  public static void main(String[] args) throws IOException, InterruptedException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 50051;
    Path logFile = Path.of(args.length > 1 ? args[1] : "pes-persistent.log");
    Server server = ServerBuilder.forPort(port).addService(new PythonEngineServer(logFile))
        .build().start();
    System.out.println("Python engine stand-in listening on port " + server.getPort());
    server.awaitTermination();
  }
}
