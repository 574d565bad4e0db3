package IxveTor

interface DataCallback<T> {

    /**
     * 表示成功。 不一定✅ 传数据 不需要请传null
     */
    fun onSuccess(data: T? = null)

    /**
     * 表示失败
     */
    fun fail()

}
