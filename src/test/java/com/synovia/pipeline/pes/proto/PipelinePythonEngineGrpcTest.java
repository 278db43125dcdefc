package com.synovia.pipeline.pes.proto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.synovia.pipeline.pes.proto.PipelinePythonEngineGrpc.AbstractPipelinePythonEngine;
import com.synovia.pipeline.pes.proto.PipelinePythonEngineGrpc.PipelinePythonEngineBlockingStub;
import com.synovia.pipeline.pes.proto.PythonEngineService.Job;
import com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery;
import com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput;
import com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage;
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
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Serves the service through its own binding on a loopback port and calls it through its stubs.
 */
class PipelinePythonEngineGrpcTest {

  private final List<Server> servers = new ArrayList<>();
  private final List<ManagedChannel> channels = new ArrayList<>();

  @AfterEach
  void shutDown() {
    channels.forEach(ManagedChannel::shutdownNow);
    servers.forEach(Server::shutdownNow);
  }

  /** Serves the service on a loopback port and opens a plaintext channel to it. */
  private ManagedChannel serve(BindableService service) throws IOException {
    InetAddress loopback = InetAddress.getLoopbackAddress();
    Server server = NettyServerBuilder.forAddress(new InetSocketAddress(loopback, 0))
        .addService(service).build().start();
    servers.add(server);
    ManagedChannel channel = NettyChannelBuilder.forAddress(loopback.getHostAddress(),
        server.getPort()).usePlaintext().build();
    channels.add(channel);
    return channel;
  }

  private static void assertStatus(Status.Code code, Executable call) {
    assertEquals(code, assertThrows(StatusRuntimeException.class, call).getStatus().getCode());
  }

  @Test
  void servesOverriddenCallsAndUnimplementedForTheRest() throws IOException {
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
    SignalMessage signal = SignalMessage.newBuilder().setJobId("j1").build();

    assertEquals("out of j1", outputOnly.output(signal).getStdout());
    assertStatus(Status.Code.UNIMPLEMENTED, () -> bare.output(signal));
    for (PipelinePythonEngineBlockingStub stub : List.of(bare, outputOnly)) {
      assertStatus(Status.Code.UNIMPLEMENTED, () -> stub.execute(Job.getDefaultInstance()));
      assertStatus(Status.Code.UNIMPLEMENTED, () -> stub.signal(signal));
      assertStatus(Status.Code.UNIMPLEMENTED,
          () -> stub.getPersistentLog(PersistentLogQuery.getDefaultInstance()));
    }
  }
}
