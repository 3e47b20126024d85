// Stand-in for the school's API server (tests and the start command): the answer to one path.
package com.mivivan.stub;

/** Answers one request; registered with {@link SchoolApiStub#route(String, Handler)}. */
public interface Handler {
    Reply handle(Request request) throws Exception;
}
