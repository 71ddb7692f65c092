// Stand-in for aoparms: the @Permission annotation; without its compile-time weaving it asks for nothing, the method simply runs.
package cn.com.superLei.aoparms.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Permission(
    val value: Array<String> = [],
    val requestCode: Int = 0,
    val rationale: String = ""
)
