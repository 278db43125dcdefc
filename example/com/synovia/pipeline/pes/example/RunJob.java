/*
 * Runs one script job end to end over a plaintext gRPC channel through the blocking stub. execute
 * returns the job id, and signal is polled every 200 ms until the state leaves RUNNING. Only then
 * are output and the persistent log read, so they show the finished job. The channel is shut down
 * in the finally block, whichever call throws.
 */
package com.synovia.pipeline.pes.example;

import com.synovia.pipeline.pes.proto.PipelinePythonEngineGrpc;
import com.synovia.pipeline.pes.proto.PipelinePythonEngineGrpc.PipelinePythonEngineBlockingStub;
import com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus;
import com.synovia.pipeline.pes.proto.PythonEngineService.Job;
import com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery;
import com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput;
import com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Example of the library's use: runs a Python script file on the engine at host:port, waits for
 * it to end, and prints its id, state, exit code, output and persistent log entries.
 */
public class RunJob {

  /** Arguments: {@code <host:port> <script file>}. */
  public static void main(String[] args) throws Exception {
    // Missing arguments throw before any channel exists.
    ManagedChannel channel = ManagedChannelBuilder.forTarget(args[0]).usePlaintext().build();
    try {
      PipelinePythonEngineBlockingStub engine = PipelinePythonEngineGrpc.newBlockingStub(channel);
      String jobId = engine.execute(
          Job.newBuilder().setScript(Files.readString(Path.of(args[1]))).build()).getJobId();
      System.out.println("job " + jobId);

      // The signal field is left at its default, so this one message only asks for status, and it
      // is reused for every poll and for output.
      SignalMessage ask = SignalMessage.newBuilder().setJobId(jobId).build();
      ExecutionStatus status = engine.signal(ask);
      while (status.getState() == ExecutionStatus.State.RUNNING) {
        Thread.sleep(200);
        status = engine.signal(ask);
      }
      System.out.println(status.getState() + " " + status.getExitCode());

      PipelineOutput output = engine.output(ask);
      System.out.print("stdout:\n" + output.getStdout());
      System.out.print("stderr:\n" + output.getStderr());

      System.out.println("log:");
      engine.getPersistentLog(PersistentLogQuery.newBuilder().setJobId(jobId).build())
          .getEntriesList().forEach(System.out::println);
    } finally {
      channel.shutdownNow();
    }
  }
}
