/*
 * Defines the gRPC contract for a service named peservice.PipelinePythonEngine with four unary
 * RPCs, and lets Java code both call it and serve it. Four method descriptors pair each RPC's full
 * name with protobuf marshallers for its request and response types. Three client stubs (callback,
 * blocking and ListenableFuture) open calls on a Channel through those same descriptors and differ
 * only in how the reply is delivered. On the server side, bindService wraps an implementation in
 * one MethodHandlers per RPC, each tagged with an integer id that invoke switches on to route the
 * request, and AbstractPipelinePythonEngine answers every RPC with UNIMPLEMENTED until a method is
 * overridden.
 */
package com.synovia.pipeline.pes.proto;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

public class PipelinePythonEngineGrpc {

  /**
   * The class holds only static members and nested types, so the private constructor keeps it from
   * being instantiated.
   */
  private PipelinePythonEngineGrpc() {}

  /**
   * The descriptors below and bindService all use this name, so client and server agree on it.
   */
  public static final String SERVICE_NAME = "peservice.PipelinePythonEngine";

  // Static method descriptors that strictly reflect the proto.
  public static final io.grpc.MethodDescriptor<com.synovia.pipeline.pes.proto.PythonEngineService.Job,
      com.synovia.pipeline.pes.proto.PythonEngineService.JobSubmissionResult> METHOD_EXECUTE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              SERVICE_NAME, "Execute"),
          io.grpc.protobuf.ProtoUtils.marshaller(com.synovia.pipeline.pes.proto.PythonEngineService.Job.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(com.synovia.pipeline.pes.proto.PythonEngineService.JobSubmissionResult.getDefaultInstance()));
  /**
   * generateFullMethodName joins the service and method names into
   * "peservice.PipelinePythonEngine/Signal", and the default-instance marshallers parse the wire
   * bytes into SignalMessage and ExecutionStatus; UNARY means exactly one request and one reply
   * per call.
   */
  public static final io.grpc.MethodDescriptor<com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage,
      com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus> METHOD_SIGNAL =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              SERVICE_NAME, "Signal"),
          io.grpc.protobuf.ProtoUtils.marshaller(com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus.getDefaultInstance()));
  /**
   * Takes the same SignalMessage request type as Signal but is registered as "Output" and decodes
   * its reply as PipelineOutput, so on the wire the two RPCs are told apart only by their method
   * name.
   */
  public static final io.grpc.MethodDescriptor<com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage,
      com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput> METHOD_OUTPUT =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              SERVICE_NAME, "Output"),
          io.grpc.protobuf.ProtoUtils.marshaller(com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput.getDefaultInstance()));
  /**
   * Pairs PersistentLogQuery with PersistentLogResult; as with every descriptor here, the client
   * and the server must build the same name string, or the server cannot match incoming calls to a
   * handler.
   */
  public static final io.grpc.MethodDescriptor<com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery,
      com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogResult> METHOD_GET_PERSISTENT_LOG =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              SERVICE_NAME, "GetPersistentLog"),
          io.grpc.protobuf.ProtoUtils.marshaller(com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogResult.getDefaultInstance()));

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static PipelinePythonEngineStub newStub(io.grpc.Channel channel) {
    // The stub starts with default CallOptions; AbstractStub's with... methods (for example
    // withDeadlineAfter) return a new stub through build rather than changing this one.
    return new PipelinePythonEngineStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static PipelinePythonEngineBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Each call on this stub holds the calling thread until the reply arrives, and a failed call
    // is thrown as a StatusRuntimeException instead of being returned.
    return new PipelinePythonEngineBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary and streaming output calls on the service
   */
  public static PipelinePythonEngineFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Each call returns a ListenableFuture at once, and the reply or error completes that future
    // later.
    return new PipelinePythonEngineFutureStub(channel);
  }

  /**
   * Base for server implementations: a subclass overrides only the RPCs it supports, and
   * bindService registers this instance so that calls reach those overrides.
   */
  public static abstract class AbstractPipelinePythonEngine implements PipelinePythonEngine, io.grpc.BindableService {

    @Override
    public void execute(com.synovia.pipeline.pes.proto.PythonEngineService.Job request,
        io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.JobSubmissionResult> responseObserver) {
      // Closes the call with status UNIMPLEMENTED for METHOD_EXECUTE, so a client that calls an
      // RPC the subclass did not override gets an error instead of waiting forever.
      asyncUnimplementedUnaryCall(METHOD_EXECUTE, responseObserver);
    }

    @Override
    public void signal(com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request,
        io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus> responseObserver) {
      // Same UNIMPLEMENTED reply as execute, reported under the Signal method's name.
      asyncUnimplementedUnaryCall(METHOD_SIGNAL, responseObserver);
    }

    @Override
    public void output(com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request,
        io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput> responseObserver) {
      // Same UNIMPLEMENTED reply, reported under the Output method's name.
      asyncUnimplementedUnaryCall(METHOD_OUTPUT, responseObserver);
    }

    @Override
    public void getPersistentLog(com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery request,
        io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogResult> responseObserver) {
      // Same UNIMPLEMENTED reply, reported under the GetPersistentLog method's name.
      asyncUnimplementedUnaryCall(METHOD_GET_PERSISTENT_LOG, responseObserver);
    }

    @Override public io.grpc.ServerServiceDefinition bindService() {
      // Delegates to the static bindService, so the registered handlers dispatch back into this
      // instance's methods, including any overrides.
      return PipelinePythonEngineGrpc.bindService(this);
    }
  }

  /**
   * Callback-style signatures shared by server implementations and the async client stub; for
   * these unary RPCs a server implementation finishes a call with one onNext followed by
   * onCompleted, or with onError.
   */
  public static interface PipelinePythonEngine {

    public void execute(com.synovia.pipeline.pes.proto.PythonEngineService.Job request,
        io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.JobSubmissionResult> responseObserver);

    public void signal(com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request,
        io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus> responseObserver);

    public void output(com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request,
        io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput> responseObserver);

    public void getPersistentLog(com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery request,
        io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogResult> responseObserver);
  }

  /**
   * Synchronous view of the same four RPCs, each returning its response type directly; the
   * blocking stub implements it.
   */
  public static interface PipelinePythonEngineBlockingClient {

    public com.synovia.pipeline.pes.proto.PythonEngineService.JobSubmissionResult execute(com.synovia.pipeline.pes.proto.PythonEngineService.Job request);

    public com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus signal(com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request);

    public com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput output(com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request);

    public com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogResult getPersistentLog(com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery request);
  }

  /**
   * Asynchronous view in which each RPC returns a Guava ListenableFuture of its response type; the
   * future stub implements it.
   */
  public static interface PipelinePythonEngineFutureClient {

    public com.google.common.util.concurrent.ListenableFuture<com.synovia.pipeline.pes.proto.PythonEngineService.JobSubmissionResult> execute(
        com.synovia.pipeline.pes.proto.PythonEngineService.Job request);

    public com.google.common.util.concurrent.ListenableFuture<com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus> signal(
        com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request);

    public com.google.common.util.concurrent.ListenableFuture<com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput> output(
        com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request);

    public com.google.common.util.concurrent.ListenableFuture<com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogResult> getPersistentLog(
        com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery request);
  }

  /**
   * Client stub that delivers each reply to a StreamObserver callback instead of returning it.
   */
  public static class PipelinePythonEngineStub extends io.grpc.stub.AbstractStub<PipelinePythonEngineStub>
      implements PipelinePythonEngine {
    /**
     * Private constructor, so callers obtain this stub only through newStub.
     */
    private PipelinePythonEngineStub(io.grpc.Channel channel) {
      super(channel);
    }

    private PipelinePythonEngineStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build whenever it needs a copy carrying changed CallOptions, which keeps
     * every stub instance unchanged after it is made.
     */
    @Override
    protected PipelinePythonEngineStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PipelinePythonEngineStub(channel, callOptions);
    }

    @Override
    public void execute(com.synovia.pipeline.pes.proto.PythonEngineService.Job request,
        io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.JobSubmissionResult> responseObserver) {
      // Opens a new ClientCall for each invocation with the stub's current options; asyncUnaryCall
      // sends the request, half-closes, and returns at once, and the reply or error reaches
      // responseObserver later.
      asyncUnaryCall(
          getChannel().newCall(METHOD_EXECUTE, getCallOptions()), request, responseObserver);
    }

    @Override
    public void signal(com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request,
        io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus> responseObserver) {
      // Same pattern as execute, using the Signal descriptor.
      asyncUnaryCall(
          getChannel().newCall(METHOD_SIGNAL, getCallOptions()), request, responseObserver);
    }

    @Override
    public void output(com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request,
        io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput> responseObserver) {
      // Same pattern, using the Output descriptor.
      asyncUnaryCall(
          getChannel().newCall(METHOD_OUTPUT, getCallOptions()), request, responseObserver);
    }

    @Override
    public void getPersistentLog(com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery request,
        io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogResult> responseObserver) {
      // Same pattern, using the GetPersistentLog descriptor.
      asyncUnaryCall(
          getChannel().newCall(METHOD_GET_PERSISTENT_LOG, getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Client stub whose calls return the response directly and hold the calling thread until it
   * arrives.
   */
  public static class PipelinePythonEngineBlockingStub extends io.grpc.stub.AbstractStub<PipelinePythonEngineBlockingStub>
      implements PipelinePythonEngineBlockingClient {
    private PipelinePythonEngineBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private PipelinePythonEngineBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected PipelinePythonEngineBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      // Rebuilds the stub with new options, as in the async stub, so that settings such as
      // deadlines apply to later calls.
      return new PipelinePythonEngineBlockingStub(channel, callOptions);
    }

    @Override
    public com.synovia.pipeline.pes.proto.PythonEngineService.JobSubmissionResult execute(com.synovia.pipeline.pes.proto.PythonEngineService.Job request) {
      // blockingUnaryCall takes the channel and descriptor rather than a ready ClientCall, creates
      // the call itself and waits for it to finish before returning.
      return blockingUnaryCall(
          getChannel(), METHOD_EXECUTE, getCallOptions(), request);
    }

    @Override
    public com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus signal(com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request) {
      return blockingUnaryCall(
          getChannel(), METHOD_SIGNAL, getCallOptions(), request);
    }

    @Override
    public com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput output(com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request) {
      // Same blocking pattern; the request is a SignalMessage as for signal, but the Output
      // descriptor makes the reply a PipelineOutput.
      return blockingUnaryCall(
          getChannel(), METHOD_OUTPUT, getCallOptions(), request);
    }

    @Override
    public com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogResult getPersistentLog(com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery request) {
      return blockingUnaryCall(
          getChannel(), METHOD_GET_PERSISTENT_LOG, getCallOptions(), request);
    }
  }

  /**
   * Client stub whose calls return a ListenableFuture, so callers can attach listeners or wait on
   * it when they choose.
   */
  public static class PipelinePythonEngineFutureStub extends io.grpc.stub.AbstractStub<PipelinePythonEngineFutureStub>
      implements PipelinePythonEngineFutureClient {
    private PipelinePythonEngineFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private PipelinePythonEngineFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected PipelinePythonEngineFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PipelinePythonEngineFutureStub(channel, callOptions);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<com.synovia.pipeline.pes.proto.PythonEngineService.JobSubmissionResult> execute(
        com.synovia.pipeline.pes.proto.PythonEngineService.Job request) {
      // futureUnaryCall sends the request and returns a future tied to the call, so cancelling
      // that future also cancels the RPC.
      return futureUnaryCall(
          getChannel().newCall(METHOD_EXECUTE, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus> signal(
        com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request) {
      // Same future pattern, using the Signal descriptor.
      return futureUnaryCall(
          getChannel().newCall(METHOD_SIGNAL, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput> output(
        com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage request) {
      // Same future pattern, using the Output descriptor.
      return futureUnaryCall(
          getChannel().newCall(METHOD_OUTPUT, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogResult> getPersistentLog(
        com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery request) {
      // Same future pattern, using the GetPersistentLog descriptor.
      return futureUnaryCall(
          getChannel().newCall(METHOD_GET_PERSISTENT_LOG, getCallOptions()), request);
    }
  }

  /**
   * These ids select a branch in MethodHandlers.invoke; each must be distinct and must match the
   * id that bindService pairs with the same descriptor.
   */
  private static final int METHODID_EXECUTE = 0;
  private static final int METHODID_SIGNAL = 1;
  private static final int METHODID_OUTPUT = 2;
  private static final int METHODID_GET_PERSISTENT_LOG = 3;

  /**
   * One handler class implements all four server call shapes, so a single type can serve any RPC;
   * bindService wires only its unary invoke.
   */
  private static class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The implementation that every dispatched request is forwarded to; all four handlers built by
     * bindService share the same one.
     */
    private final PipelinePythonEngine serviceImpl;
    /**
     * Fixed at construction and used to pick which serviceImpl method receives the request.
     */
    private final int methodId;

    public MethodHandlers(PipelinePythonEngine serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The casts are unchecked because Req and Resp are erased at run time; they hold because
      // bindService pairs each id with the descriptor whose marshallers produce those types, for
      // example id 1 with SignalMessage requests and ExecutionStatus replies.
      switch (methodId) {
        case METHODID_EXECUTE:
          serviceImpl.execute((com.synovia.pipeline.pes.proto.PythonEngineService.Job) request,
              (io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.JobSubmissionResult>) responseObserver);
          break;
        case METHODID_SIGNAL:
          serviceImpl.signal((com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage) request,
              (io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus>) responseObserver);
          break;
        case METHODID_OUTPUT:
          serviceImpl.output((com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage) request,
              (io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput>) responseObserver);
          break;
        case METHODID_GET_PERSISTENT_LOG:
          serviceImpl.getPersistentLog((com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery) request,
              (io.grpc.stub.StreamObserver<com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogResult>) responseObserver);
          break;
        default:
          // Unreachable for ids 0 to 3; any other id means a handler was constructed with an id
          // that no case handles.
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Streaming entry point: no RPC here is streaming, so the switch has only the default
      // branch, and bindService never routes a call to it because every method is registered
      // through asyncUnaryCall.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the definition a server registers, one addMethod per descriptor, each wrapping a
   * MethodHandlers with the matching id in a unary handler; adding an RPC needs a new descriptor,
   * an id, a case in invoke and an entry here, or calls to it will not be routed.
   */
  public static io.grpc.ServerServiceDefinition bindService(
      final PipelinePythonEngine serviceImpl) {
    return io.grpc.ServerServiceDefinition.builder(SERVICE_NAME)
        .addMethod(
          METHOD_EXECUTE,
          asyncUnaryCall(
            new MethodHandlers<
              com.synovia.pipeline.pes.proto.PythonEngineService.Job,
              com.synovia.pipeline.pes.proto.PythonEngineService.JobSubmissionResult>(
                serviceImpl, METHODID_EXECUTE)))
        .addMethod(
          METHOD_SIGNAL,
          asyncUnaryCall(
            new MethodHandlers<
              com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage,
              com.synovia.pipeline.pes.proto.PythonEngineService.ExecutionStatus>(
                serviceImpl, METHODID_SIGNAL)))
        .addMethod(
          METHOD_OUTPUT,
          asyncUnaryCall(
            new MethodHandlers<
              com.synovia.pipeline.pes.proto.PythonEngineService.SignalMessage,
              com.synovia.pipeline.pes.proto.PythonEngineService.PipelineOutput>(
                serviceImpl, METHODID_OUTPUT)))
        .addMethod(
          METHOD_GET_PERSISTENT_LOG,
          asyncUnaryCall(
            new MethodHandlers<
              com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogQuery,
              com.synovia.pipeline.pes.proto.PythonEngineService.PersistentLogResult>(
                serviceImpl, METHODID_GET_PERSISTENT_LOG)))
        .build();
  }
}
