package com.brasalor.common.net

object NetUrl {

    private var workEnvironment = WorkEnvironment.RELEASE
    fun getHostUrl() = workEnvironment.baseUrl

    private enum class WorkEnvironment(val baseUrl: String) {
        DEBUG("http://203.0.113.10:8080/"),
        RELEASE("http://203.0.113.10:8080/");
    }
}
